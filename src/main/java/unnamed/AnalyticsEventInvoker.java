package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Delivers one analytics event to each listener in a ListenerSet, using the same EventTime
 * captured at construction for every listener.
 */
public final class AnalyticsEventInvoker implements ListenerSet.Event {
    public final int kind;
    public final AnalyticsListener.EventTime eventTime;

    public AnalyticsEventInvoker(AnalyticsListener.EventTime eventTime, int i) {
        this.kind = i;
        this.eventTime = eventTime;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kinds 0 to 4 pick a specific DefaultAnalyticsCollector helper, and any other value uses
        // the default one. Every object passed in must be an AnalyticsListener.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.c0(this.eventTime, (AnalyticsListener) obj);
                break;
            case 1:
                DefaultAnalyticsCollector.m(this.eventTime, (AnalyticsListener) obj);
                break;
            case 2:
                DefaultAnalyticsCollector.j0(this.eventTime, (AnalyticsListener) obj);
                break;
            case 3:
                DefaultAnalyticsCollector.b(this.eventTime, (AnalyticsListener) obj);
                break;
            case 4:
                DefaultAnalyticsCollector.u(this.eventTime, (AnalyticsListener) obj);
                break;
            default:
                DefaultAnalyticsCollector.Y(this.eventTime, (AnalyticsListener) obj);
                break;
        }
    }
}
