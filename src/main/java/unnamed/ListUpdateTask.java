/*
 * Runnable that hands a fragment and a list to one of two static HomeFragment4 methods, picked by
 * kind, so that the call can be queued and run later.
 */
package unnamed;

import com.valraria.android.tv.ui.fragment.HomeFragment4;

import java.util.ArrayList;

public final class ListUpdateTask implements Runnable {
    /**
     * 0 calls HomeFragment4.m, and any other value calls HomeFragment4.s.
     */
    public final int kind;
    public final HomeFragment4 fragment;
    public final ArrayList list;

    public ListUpdateTask(HomeFragment4 homeFragment4, ArrayList arrayList, int i) {
        this.kind = i;
        this.fragment = homeFragment4;
        this.list = arrayList;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                // The list is the same reference captured at construction, so changes made to it
                // before run() are visible here.
                HomeFragment4.m(this.fragment, this.list);
                return;
            default:
                HomeFragment4.s(this.fragment, this.list);
                return;
        }
    }
}
