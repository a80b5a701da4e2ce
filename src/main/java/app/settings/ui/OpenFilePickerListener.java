/*
 * Starts the FilePicker activity from PathView with EnterVar set to 1001 and request code 8888.
 * FilePickerConfirmListener replies with result code 8890 and the SELECTED paths.
 */
package app.settings.ui;

import android.content.Intent;
import android.view.View;

import ellavan.PerfmonX.Views.FilePicker;
import ellavan.PerfmonX.Views.PathView;

public final class OpenFilePickerListener implements View.OnClickListener {
    public final PathView pathView;
    public OpenFilePickerListener(PathView pathView) { this.pathView = pathView; }
    @Override
    public void onClick(View view) {
        Intent intent = new Intent(pathView, FilePicker.class);
        intent.putExtra("EnterVar", 1001);
        pathView.startActivityForResult(intent, 8888);
    }
}
