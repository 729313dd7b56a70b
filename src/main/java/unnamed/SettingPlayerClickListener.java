package unnamed;

import android.view.View;

import com.valraria.android.tv.ui.activity.SettingPlayerActivity;

/**
 * Click listener that passes the activity and the clicked view to one of eleven static
 * SettingPlayerActivity handlers.
 */
public final class SettingPlayerClickListener implements View.OnClickListener {
    public final int action;
    public final SettingPlayerActivity activity;

    public SettingPlayerClickListener(SettingPlayerActivity settingPlayerActivity, int i) {
        this.action = i;
        this.activity = settingPlayerActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The action is fixed at construction. Cases 0 to 9 are explicit, and every other value,
        // not just 10, reaches the default handler. Changing a number rebinds every listener
        // created with it.
        switch (this.action) {
            case 0:
                SettingPlayerActivity.D(this.activity, view);
                break;
            case 1:
                SettingPlayerActivity.G(this.activity, view);
                break;
            case 2:
                SettingPlayerActivity.B(this.activity, view);
                break;
            case 3:
                SettingPlayerActivity.x(this.activity, view);
                break;
            case 4:
                SettingPlayerActivity.E(this.activity, view);
                break;
            case 5:
                SettingPlayerActivity.y(this.activity, view);
                break;
            case 6:
                SettingPlayerActivity.C(this.activity, view);
                break;
            case 7:
                SettingPlayerActivity.z(this.activity, view);
                break;
            case 8:
                SettingPlayerActivity.w(this.activity, view);
                break;
            case 9:
                SettingPlayerActivity.A(this.activity, view);
                break;
            default:
                SettingPlayerActivity.v(this.activity, view);
                break;
        }
    }
}
