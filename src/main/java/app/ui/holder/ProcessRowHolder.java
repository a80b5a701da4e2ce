/*
 * Holder for one process row; only the root layout and the spec reach the base class, and the
 * icon, name, memory and CPU views passed in are not stored.
 */
package app.ui.holder;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.RowSpec;

public class ProcessRowHolder extends ItemHolder {
	
	
	public ProcessRowHolder(RelativeLayout v, RowSpec s, ImageView iconView, TextView processName, TextView memUsage,
							TextView processCpu) {
		
		super(v,s);
	}
}
