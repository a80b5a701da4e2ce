/*
 * Raw Comparator: callers must pass File instances, or the casts throw ClassCastException.
 */
package app.settings.ui;

import java.io.File;
import java.util.Comparator;

public class FileNameComparator implements Comparator {

    // Directories first, then files, each group sorted by name
    @Override
    public int compare(Object obj, Object obj2) {
        File file = (File) obj;
        File file2 = (File) obj2;
        if (file.isDirectory() && file2.isFile()) {
            return -1;
        }
        // Names use case-sensitive String.compareTo, so "Zeta" sorts before "alpha".
        return (file.isFile() && file2.isDirectory()) ? 1 : file.getName().compareTo(file2.getName());
    }
}
