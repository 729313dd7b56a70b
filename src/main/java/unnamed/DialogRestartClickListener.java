package unnamed;

import android.view.View;

import com.valraria.android.tv.ui.dialog.DialogRestartLayout;

/**
 * Click listener for the restart dialog. The mode is fixed at construction and picks which
 * onOptionClick handler receives the click.
 */
public final class DialogRestartClickListener implements View.OnClickListener {
    public final DialogRestartLayout layout;
    public final int mode;

    /**
     * The same layout instance may be shared by many listeners that differ only in mode.
     */
    public DialogRestartClickListener(DialogRestartLayout dialogRestartLayout, int i) {
        this.mode = i;
        this.layout = dialogRestartLayout;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Modes 0 to 23 call the handler with the same number. The layout and clicked view are
        // passed through unchanged.
        switch (this.mode) {
            case 0:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick0(this.layout, view);
                return;
            case 1:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick1(this.layout, view);
                return;
            case 2:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick2(this.layout, view);
                return;
            case 3:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick3(this.layout, view);
                return;
            case 4:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick4(this.layout, view);
                return;
            case 5:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick5(this.layout, view);
                return;
            case 6:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick6(this.layout, view);
                return;
            case 7:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick7(this.layout, view);
                return;
            case 8:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick8(this.layout, view);
                return;
            case 9:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick9(this.layout, view);
                return;
            case 10:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick10(this.layout, view);
                return;
            case 11:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick11(this.layout, view);
                return;
            case 12:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick12(this.layout, view);
                return;
            case 13:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick13(this.layout, view);
                return;
            case 14:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick14(this.layout, view);
                return;
            case 15:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick15(this.layout, view);
                return;
            case 16:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick16(this.layout, view);
                return;
            case 17:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick17(this.layout, view);
                return;
            case 18:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick18(this.layout, view);
                return;
            case 19:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick19(this.layout, view);
                return;
            case 20:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick20(this.layout, view);
                return;
            case 21:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick21(this.layout, view);
                return;
            case 22:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick22(this.layout, view);
                return;
            case 23:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick23(this.layout, view);
                return;
            // Takes mode 24 and every other unlisted value, including negative ones. Giving a
            // listener a mode with no handler therefore still runs onOptionClick24 instead of
            // failing.
            default:
                com.valraria.android.tv.ui.dialog.DialogRestartLayout.onOptionClick24(this.layout, view);
                return;
        }
    }
}
