package unnamed;

import com.google.android.material.slider.Slider;
import com.valraria.android.tv.ui.dialog.DanmuAlphaDialog;
import com.valraria.android.tv.ui.dialog.DanmuLineDialog;
import com.valraria.android.tv.ui.dialog.DanmuSizeDialog;

/**
 * The slider change listener of the danmaku dialogs: kind 1 is DanmuAlphaDialog, 2 is
 * DanmuLineDialog and 3 is DanmuSizeDialog; each change goes to that dialog's onSliderChanged.
 */
public final class SliderChangeListener implements Slider.OnChangeListener {
    public final Object dialog;
    public final int kind;

    public SliderChangeListener(Object dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public void onValueChange(Slider slider, float value, boolean fromUser) {
        switch (this.kind) {
            case 1:
                DanmuAlphaDialog.onSliderChanged((DanmuAlphaDialog) this.dialog, slider, value, fromUser);
                return;
            case 2:
                DanmuLineDialog.onSliderChanged((DanmuLineDialog) this.dialog, slider, value, fromUser);
                return;
            default:
                DanmuSizeDialog.onSliderChanged((DanmuSizeDialog) this.dialog, slider, value, fromUser);
        }
    }
}
