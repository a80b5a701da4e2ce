/*
 * Stops the service given at construction by calling its stopSelf when the view is clicked.
 */
package app.monitor;

import android.view.View;

import ellavan.PerfmonX.Soc.SocFloatingWindowService;

public final class StopServiceClickListener implements View.OnClickListener {

  public final SocFloatingWindowService service;

  public StopServiceClickListener(SocFloatingWindowService service) {
    this.service = service;
  }

  @Override
  public final void onClick(View v) {
    service.stopSelf();
  }

}
