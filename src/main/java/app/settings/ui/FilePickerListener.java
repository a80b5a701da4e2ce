package app.settings.ui;

import ellavan.PerfmonX.Views.FilePicker;

import app.sysmon.adapter.FileListAdapter;

/**
 * Holds the FilePicker it was created for and serves as the file list callback.
 */
public class FilePickerListener implements FileListAdapter.Callback {

    public final FilePicker picker;

    public FilePickerListener(FilePicker picker) {
        this.picker = picker;
    }

    // A tapped directory becomes the current one and is listed.
    @Override
    public void onDirectoryClick(String path) {
        FilePicker.cur_path = path;
        picker.loadDirectory(path, picker.pick_model);
    }
}
