/*
 * Button handler that opens the web page named by the github_url string resource.
 */
package app.sysmon;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import ellavan.PerfmonX.MainActivity;
import ellavan.PerfmonX.R;

/**
 * Opens the project page in the browser.
 */
public final class GitHubClickListener implements View.OnClickListener {
    public final MainActivity activity;

    public GitHubClickListener(MainActivity activity) { this.activity = activity; }

    @Override
    public void onClick(View view) {
        // If no installed app handles ACTION_VIEW for the address, startActivity throws
        // ActivityNotFoundException.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.github_url))));
    }
}
