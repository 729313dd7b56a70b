// Stand-in for the view binding runtime's ViewBindings (not served by any registry).
package androidx.viewbinding;

import android.view.View;
import android.view.ViewGroup;

/**
 * Stand-in for the view binding runtime, which no package registry serves: finds the child view a
 * generated binding binds, among the direct children of the root first, then deeper.
 */
public final class ViewBindings {

    private ViewBindings() {
    }

    @SuppressWarnings("unchecked")
    public static <T extends View> T findChildViewById(View rootView, int id) {
        if (!(rootView instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) rootView;
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child.getId() == id) return (T) child;
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            View view = group.getChildAt(i).findViewById(id);
            if (view != null) return (T) view;
        }
        return null;
    }
}
