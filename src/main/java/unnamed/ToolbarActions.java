/*
 * Runs one toolbar action later: type 0 collapses an expanded action view; any other value makes
 * the menu rebuild its items.
 */
package unnamed;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

public final class ToolbarActions implements Runnable {
    public final int type;
    public final Toolbar toolbar;

    public ToolbarActions(Toolbar toolbar, int type) {
        this.type = type;
        this.toolbar = toolbar;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.type) {
            case 0:
                this.toolbar.collapseActionView();
                return;
            default:
                ((MenuBuilder) this.toolbar.getMenu()).onItemsChanged(true);
                return;
        }
    }
}
