package unnamed;

import android.view.View;

import com.valraria.android.tv.ui.activity.SettingNavActivity;

/**
 * Click listener for the settings navigation. The mode is fixed at construction and picks the
 * handler.
 */
public final class SettingNavClickListener implements View.OnClickListener {
    public final SettingNavActivity activity;
    public final int mode;

    public SettingNavClickListener(SettingNavActivity settingNavActivity, int i) {
        this.mode = i;
        this.activity = settingNavActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Modes 0 to 6 call the handler with the same number. Any other value, including 7 and
        // negatives, goes to onNavClick7.
        switch (this.mode) {
            case 0:
                SettingNavActivity.onNavClick0(this.activity, view);
                return;
            case 1:
                SettingNavActivity.onNavClick1(this.activity, view);
                return;
            case 2:
                SettingNavActivity.onNavClick2(this.activity, view);
                return;
            case 3:
                SettingNavActivity.onNavClick3(this.activity, view);
                return;
            case 4:
                SettingNavActivity.onNavClick4(this.activity, view);
                return;
            case 5:
                SettingNavActivity.onNavClick5(this.activity, view);
                return;
            case 6:
                SettingNavActivity.onNavClick6(this.activity, view);
                return;
            default:
                SettingNavActivity.onNavClick7(this.activity, view);
                return;
        }
    }
}
