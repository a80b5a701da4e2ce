/*
 * Stand-in for androidx.viewbinding, which colorpickerview 2.2.4 calls and no registry here serves:
 * only the members that library calls.
 */
package androidx.viewbinding;

import android.view.View;

public interface ViewBinding {
    View getRoot();
}
