/*
 * Click listener that stops the process floating-window service it was built with whenever the
 * attached view is clicked.
 */
package app.overlay;

import android.view.View;

import ellavan.PerfmonX.Process.ProcessFloatingWindowService;

public final class StopServiceClickListener implements View.OnClickListener {
    public final ProcessFloatingWindowService service;

    public StopServiceClickListener(ProcessFloatingWindowService s) {
        this.service = s;
    }

    @Override
    public final void onClick(View v) {
        service.stopSelf();
    }
}
