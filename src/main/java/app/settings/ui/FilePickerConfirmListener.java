/*
 * Finishes the file picker and returns the adapter's selectedPaths list to its caller as the
 * SELECTED extra, with result code 8890. OpenFilePickerListener starts the picker with request
 * code 8888.
 */
package app.settings.ui;

import android.content.Intent;
import android.view.View;

import ellavan.PerfmonX.Views.FilePicker;

public final class FilePickerConfirmListener implements View.OnClickListener {
        public final FilePicker picker;

        public FilePickerConfirmListener(FilePicker picker) { this.picker = picker; }

        @Override
        public void onClick(View view) {
            Intent intent = new Intent();
            intent.putStringArrayListExtra("SELECTED", picker.adapter.selectedPaths);
            picker.setResult(8890, intent);
            picker.finish();
        }
    }
