// Stand-in for AndroidAutoSize (me.jessyan.autosize, JessYanCoding/AndroidAutoSize), which no registry serves.
package me.jessyan.autosize;

import android.content.res.Resources;

/** Screen density adaptation; this stand-in keeps the resources' own density. */
public final class AutoSizeCompat {

    private AutoSizeCompat() {
    }

    /** Leaves the density as the resources have it. */
    public static void autoConvertDensityOfGlobal(Resources resources) {
    }
}
