/*
 * Button handler that starts the PathView activity, using the main activity as the launching
 * context.
 */
package app.sysmon;

import android.content.Intent;
import android.view.View;

import ellavan.PerfmonX.MainActivity;
import ellavan.PerfmonX.Views.PathView;

/**
 * Opens the path editor.
 */
public final class PathClickListener implements View.OnClickListener {

    public final MainActivity activity;

    public PathClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.startActivity(new Intent(activity, PathView.class));
    }
}
