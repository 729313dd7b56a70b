// Stand-in for the view binding runtime's ViewBinding (not served by any registry).
package androidx.viewbinding;

import android.view.View;

/**
 * Stand-in for the view binding runtime, which no package registry serves: the type every generated
 * binding implements.
 */
public interface ViewBinding {
    View getRoot();
}
