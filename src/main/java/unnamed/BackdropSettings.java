package unnamed;

import com.github.catvod.utils.Prefers;

/**
 * Read-only view of the settings the picker and the danmaku dialogs show: the current backdrop,
 * the danmaku alpha (percent) and the danmaku size (scale).
 */
public class BackdropSettings {

    public static int getBackdrop() {
        return Setting.getBackdropIndex();
    }

    public static int getDanmuAlpha() {
        return Prefers.getInt("danmu_alpha", 90);
    }

    public static float getDanmuSize() {
        return Prefers.getFloat("danmu_size", 1.0f);
    }
}
