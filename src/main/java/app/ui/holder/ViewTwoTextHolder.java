package app.ui.holder;

import android.view.View;
import android.widget.TextView;

import app.model.RowSpec;

public class ViewTwoTextHolder extends ItemHolder {

	public TextView primaryText, secondaryText;

	/**
	 * titleText is accepted but never stored; only primary and secondary are kept.
	 */
	public ViewTwoTextHolder(View container, RowSpec type, TextView titleText, TextView primary, TextView secondary) {

		super(container,type);

		this.primaryText = primary;
		this.secondaryText = secondary;
	}
}
