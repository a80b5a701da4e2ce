/*
 * List adapter for the file picker that binds each FileOrDirBean to a recycled row. Each bind
 * attaches two fresh listeners. The checkbox listener copies the tick into the bean and keeps
 * selectedPaths in step. The row listener passes directory paths to the Callback. The adapter only
 * reads the items list, so changes to it show once the list view redraws.
 */
package app.sysmon.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import ellavan.PerfmonX.Beans.FileOrDirBean;
import ellavan.PerfmonX.R;

/**
 * Rows of the file picker: a checkbox, shown where the bean allows it, and the name. Tapping a
 * directory row goes to the listener; ticking a box adds its path to selectedPaths.
 */
public class FileListAdapter extends BaseAdapter {

    public interface Callback {
        void onDirectoryClick(String path);
    }

    public final List<FileOrDirBean> items;
    /**
     * A path is added when its box is ticked and one copy is removed when it is unticked.
     */
    public final ArrayList<String> selectedPaths = new ArrayList<>();
    /**
     * Must be set before any directory row is tapped, or the row click throws
     * NullPointerException.
     */
    public Callback listener;
    private final LayoutInflater inflater;

    // The mode is already applied to each bean's isCheckVisible by FilePicker.
    public FileListAdapter(Context context, List<FileOrDirBean> items, int mode) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled rows are reused and only new ones are inflated, so every field below must be
        // set again for each bean.
        View row = convertView != null ? convertView : inflater.inflate(R.layout.file_list_item, parent, false);
        final FileOrDirBean bean = items.get(position);
        ((TextView) row.findViewById(R.id.fileName)).setText(bean.getName());
        final CheckBox check = row.findViewById(R.id.fileCheck);
        check.setVisibility(bean.isCheckVisible() ? View.VISIBLE : View.INVISIBLE);
        check.setChecked(bean.isChecked());
        // Listeners are replaced on each bind, so a recycled row never acts on the bean it showed
        // before.
        check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checkbox has already toggled by the time the click arrives, so isChecked
                // gives the new state.
                bean.setChecked(check.isChecked());
                if (check.isChecked()) {
                    selectedPaths.add(bean.getAbsolutePath());
                } else {
                    selectedPaths.remove(bean.getAbsolutePath());
                }
            }
        });
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on file rows do nothing; only directories reach the listener.
                if (!bean.isFile()) {
                    listener.onDirectoryClick(bean.getAbsolutePath());
                }
            }
        });
        return row;
    }
}
