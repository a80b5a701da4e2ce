/*
 * Rebuilds the floating window's process list each time a message arrives. handleMessage drops the
 * old rows and reads the list stored under "procList". It inflates one row per process, fills in
 * the icon, name, memory and CPU text, then resizes the window to fit. The container, window
 * manager, layout params and text attributes are taken from the service's floatingWindow once at
 * construction, so the handler changes the same layout params object the window uses.
 */
package app.overlay;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.model.RowSpec;
import app.monitor.SizeFormat;
import app.monitor.ViewHelper;
import app.ui.holder.ProcessRowHolder;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

import ellavan.PerfmonX.Beans.ProcessInfo;
import ellavan.PerfmonX.Beans.TextAttr;
import ellavan.PerfmonX.Process.ProcessFloatingWindowService;
import ellavan.PerfmonX.R;

public class ProcessListHandler implements Handler.Callback {
	
	/**
	 * Holders of the rows built by the last message, kept so the next message can remove exactly
	 * those views from the container.
	 */
	public final List<ProcessRowHolder> rows;
	public final ProcessFloatingWindowService service;
	public final Context context;
	public final LinearLayout container;
	public final WindowManager windowManager;
	public final WindowManager.LayoutParams layoutParams;
	public final TextAttr attrs;
	
	
	public ProcessListHandler(ProcessFloatingWindowService service) {
		this.service = service;
		this.context = service.getApplicationContext();
		this.rows = new ArrayList<>();
		this.container = service.floatingWindow.layout;
		this.windowManager = service.floatingWindow.windowManager;
		this.layoutParams = service.floatingWindow.layoutParams;
		this.attrs = service.floatingWindow.textAttr;
	}
	
	
	@SuppressWarnings("unchecked") @Override
	public boolean handleMessage(Message msg) {
	
		for(ProcessRowHolder ph : rows) {
			container.removeView(ph.view);
		}
		rows.clear();
		List<ProcessInfo> procList = (List<ProcessInfo>) msg.getData().getSerializable("procList");
		int rowSize = procList.size();
		// Height in dip is 24 per row scaled by the text size multiplier, plus a fixed 24; for
		// example, 3 rows at multiplier 2 give 3*24*2+24 = 168 dip.
		layoutParams.height = ViewHelper.dipToPx((rowSize * 24 * attrs.getMultipleSize()) + 24);
		for(int i = 0 ; i < rowSize ; i++) {
			RelativeLayout inflatedRow = (RelativeLayout) ViewHelper.inflateView(context, R.layout.process_line);
			ImageView iconView = inflatedRow.findViewById(R.id.Process_Icon);
			TextView nameView = inflatedRow.findViewById(R.id.Process_Name);
			TextView memUsageView = inflatedRow.findViewById(R.id.Process_Mem);
			TextView cpuUsageView = inflatedRow.findViewById(R.id.Process_CPU);
			ProcessInfo process = procList.get(i);
			int iconRes = process.getIconRes();
			String processName = process.getProcessName();
			int memSize = process.getMemSize();
			double cpuUsage = process.getCpuUsage();
			// An app's icon id is resolved in that app's own package. Any other process, or an id
			// that does not resolve there, falls back to the generic process drawable.
			Drawable icon = process.isApp() ? context.getPackageManager().getDrawable(process.getPackageName(), iconRes, null) : null;
			if(icon != null) {
				iconView.setImageDrawable(icon);
			} else {
				iconView.setImageResource(R.drawable.process);
			}
			if(process.isApp()) {
				nameView.setText(TextUtils.isEmpty(process.getLabel())
				? process.getPackageName() : process.getLabel());
			} else {
				nameView.setText(processName);
			}
			memUsageView.setText(SizeFormat.formatSize(memSize));
			// Rounds to two places with HALF_EVEN, so 12.345 shows as 12.34% and 3.0 shows as
			// 3.00%.
			BigDecimal d = BigDecimal.valueOf(cpuUsage).setScale(2, RoundingMode.HALF_EVEN);
			cpuUsageView.setText(d.toString().concat("%"));
			ViewHelper.applyTextAttr(context, attrs, nameView, memUsageView, cpuUsageView);
			ProcessRowHolder row = new ProcessRowHolder(inflatedRow, RowSpec.PROCESS, iconView, nameView, memUsageView,
													cpuUsageView);
			rows.add(row);
		}
		// While the window is detached, rows are built but not added, and the next message
		// discards them.
		if(container.isAttachedToWindow()) {
			for(ProcessRowHolder row : rows) {
				container.addView(row.view);
			}
			windowManager.updateViewLayout(container, layoutParams);
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
}
