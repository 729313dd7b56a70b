package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

import com.obsez.android.lib.filechooser.ChooserDialog;
import com.obsez.android.lib.filechooser.tool.DirAdapter;

/**
 * Serves two unrelated callbacks with the same four values. The owner must be a ChooserDialog when
 * used as an AdapterSetter, and an AnalyticsListener.EventTime when used as a ListenerSet.Event.
 */
public final class AnalyticsEventAdapter implements ChooserDialog.AdapterSetter, ListenerSet.Event {
    public final Object owner;
    public final int index;
    public final int level;
    public final boolean selected;

    public AnalyticsEventAdapter(Object owner, int index, int level, boolean selected) {
        this.owner = owner;
        this.index = index;
        this.level = level;
        this.selected = selected;
    }

    @Override // com.obsez.android.lib.filechooser.ChooserDialog.AdapterSetter
    public final void apply(DirAdapter adapter) {
        ChooserDialog.g((ChooserDialog) this.owner, this.index, this.level, this.selected, adapter);
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // The listener arrives with each call, while the owner, the two ints and the flag stay
        // fixed from construction.
        DefaultAnalyticsCollector.l((AnalyticsListener.EventTime) this.owner, this.index, this.level, this.selected, (AnalyticsListener) obj);
    }
}
