package com.valraria.android.tv.ui.dialog;

public final class WallPickerRunnable implements Runnable {
    public final int kind;
    public final WallPickerDialog$1 owner;

    public WallPickerRunnable(WallPickerDialog$1 owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: WallPickerDialog$1.runFirst(this.owner); break;
            default: WallPickerDialog$1.runSecond(this.owner); break;
        }
    }
}
