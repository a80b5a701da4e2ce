/*
 * Holder for a row with two text views, stored together with the root layout and spec.
 */
package app.ui.holder;

import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.RowSpec;

public class TextPairHolder extends ItemHolder {

	public TextView primaryText, secondaryText;

	public TextPairHolder(RelativeLayout v, RowSpec s, TextView tv1, TextView tv2) {

		super(v, s);

		this.primaryText = tv1;
		this.secondaryText = tv2;
	}

	@Override
	public boolean equals(Object obj) {
	
		if(this == obj) return true;
		if(!(obj instanceof TextPairHolder)) return false;
		TextPairHolder that = (TextPairHolder) obj;
		// Equality and hashCode use only the two text views, not the root view or type, and both
		// fields must be non-null for this and hashCode to work.
		if(!this.primaryText.equals(that.primaryText)) return false;
		if(!this.secondaryText.equals(that.secondaryText)) return false;
		return true;
	}
	
	@Override
	public int hashCode() {
	
		int result = primaryText.hashCode();
		result = 31 * result + secondaryText.hashCode();
		return result;
	}
}
