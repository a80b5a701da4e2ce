/*
 * Base holder that pairs a row's root view with its RowSpec type; both fields are public and can
 * be reassigned.
 */
package app.ui.holder;

import android.view.View;

import app.model.RowSpec;

public abstract class ItemHolder {

	public View view;
	
	public RowSpec itemType;

	public ItemHolder(View v, RowSpec t) {

		this.view = v;

		this.itemType = t;
	}
}
