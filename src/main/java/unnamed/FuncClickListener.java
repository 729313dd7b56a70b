package unnamed;

import android.view.View;

import com.valraria.android.tv.bean.Func;
import com.valraria.android.tv.ui.presenter.FuncPresenter;

/**
 * Click listener that passes the presenter, the bound Func and the clicked view to one of two
 * presenter helpers. Kind 0 picks one, and any other kind picks the other.
 */
public final class FuncClickListener implements View.OnClickListener {
    public final int kind;
    public final Func func;
    public final FuncPresenter presenter;

    public FuncClickListener(FuncPresenter funcPresenter, Func func, int i) {
        this.kind = i;
        this.presenter = funcPresenter;
        this.func = func;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        switch (this.kind) {
            case 0:
                FuncPresenter.a(this.presenter, this.func, v);
                break;
            default:
                FuncPresenter.b(this.presenter, this.func, v);
                break;
        }
    }
}
