/*
 * Static helpers that read resources, strings, animations and display metrics through the
 * application object from App.get(), plus checks on screen geometry. dpToPx uses
 * getDisplayMetrics. getNavigationBarHeight and isEdge query the default display through the
 * window manager. Every helper except getNavigationBarHeight and isLand needs App.get() to return
 * a live context.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.valraria.android.tv.App;

public class AndroidUtils {
    /**
     * Scales by the display density and truncates toward zero. With density 1.5, 15 dp gives 22.5,
     * which is returned as 22.
     */
    public static int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getDisplayMetrics());
    }

    public static Animation loadAnimation(int resId) {
        return AnimationUtils.loadAnimation(App.get(), resId);
    }

    public static DisplayMetrics getDisplayMetrics() {
        return App.get().getResources().getDisplayMetrics();
    }

    public static int getNavigationBarHeight(App context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point usableSize = new Point();
        Point realSize = new Point();
        display.getSize(usableSize);
        display.getRealSize(realSize);
        // When the usable size equals the full real size, no room is set aside for a bar, so the
        // method returns 0 without a resource lookup.
        if (realSize.x == usableSize.x && realSize.y == usableSize.y) {
            return 0;
        }
        Resources res = context.getResources();
        // Looks up the platform's own navigation_bar_height dimension by name. getIdentifier
        // returns 0 when no such resource exists, and that case yields 0 pixels.
        int resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? res.getDimensionPixelSize(resourceId) : 0;
    }

    public static String getString(int id) {
        return App.get().getString(id);
    }

    public static String getFormattedString(int id, Object... args) {
        return App.get().getString(id, args);
    }

    public static String[] getStringArray(int id) {
        return App.get().getResources().getStringArray(id);
    }

    public static boolean isEdge(MotionEvent e, int edge) {
        // Raw coordinates span the real screen, so its real size, bars included, is the far edge.
        // Example: width 1920, bar 0, edge 50, so a touch with x above 1870 counts as an edge.
        Point real = new Point();
        ((WindowManager) App.get().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealSize(real);
        return e.getRawX() < ((float) edge) ||
               e.getRawX() > ((float) (real.x - edge)) ||
               e.getRawY() < ((float) edge) ||
               e.getRawY() > ((float) (real.y - edge));
    }

    public static boolean isLand(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public static boolean isPad() {
        // Any configuration whose smallest width is at least 600 dp counts as a tablet, whatever
        // the current orientation.
        return App.get().getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }
}
