/*
 * Stand-in for androidx.viewbinding, which colorpickerview 2.2.4 calls and no registry here serves:
 * only the members that library calls.
 */
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Searches rootView's descendants for the id and returns the result as a plain View, whereas
 * androidx's findChildViewById is generic and returns T.
 */
public final class ViewBindings {

    private ViewBindings() {
    }

    /** Finds the view with the id among the descendants of rootView, not rootView itself. */
    public static View findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) {
            return null;
        }
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View found = group.getChildAt(i).findViewById(id);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
