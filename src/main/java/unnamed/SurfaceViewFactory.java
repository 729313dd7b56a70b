/*
 * Static SurfaceView factory taking a width and height that returns null for any size.
 */
package unnamed;

import android.view.SurfaceView;

public abstract class SurfaceViewFactory {
    public static SurfaceView createSurfaceView(int width, int height) {
        return null;
    }
}
