/*
 * Replaces the file list adapter's items with the picker's current fileBeans and notifies the
 * adapter. It reaches the picker through the FilePicker.ListRefresher that owns this runnable.
 */
package app.settings.ui;

import java.util.List;

import app.sysmon.adapter.FileListAdapter;
import ellavan.PerfmonX.Beans.FileOrDirBean;
import ellavan.PerfmonX.Views.FilePicker;

public final class FilePickerRefresher implements Runnable {
        public final FilePicker.ListRefresher owner;
        public FilePickerRefresher(FilePicker.ListRefresher owner) { this.owner = owner; }
        @Override
        public void run() {
            FilePicker picker = owner.picker;
            FileListAdapter adapter = picker.adapter;
            List<FileOrDirBean> fileBeans = picker.fileBeans;
            // Clearing first makes repeated runs replace the list rather than append duplicate
            // entries.
            adapter.items.clear();
            adapter.items.addAll(fileBeans);
            adapter.notifyDataSetChanged();
        }
    }
