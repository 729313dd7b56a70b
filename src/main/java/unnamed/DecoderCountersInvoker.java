package unnamed;

import androidx.media3.common.util.ListenerSet;
import androidx.media3.exoplayer.DecoderCounters;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.analytics.DefaultAnalyticsCollector;

/**
 * Delivers a decoder-counter event to each listener. The EventTime and DecoderCounters are
 * captured once at construction and shared by every call.
 */
public final class DecoderCountersInvoker implements ListenerSet.Event {
    public final int kind;
    public final DecoderCounters counters;
    public final AnalyticsListener.EventTime eventTime;

    public DecoderCountersInvoker(AnalyticsListener.EventTime eventTime, DecoderCounters decoderCounters, int i) {
        this.kind = i;
        this.eventTime = eventTime;
        this.counters = decoderCounters;
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object obj) {
        // Kinds 0 to 2 pick specific DefaultAnalyticsCollector helpers, and any other value uses
        // the default. Every object passed in must be an AnalyticsListener.
        switch (this.kind) {
            case 0:
                DefaultAnalyticsCollector.K(this.eventTime, this.counters, (AnalyticsListener) obj);
                return;
            case 1:
                DefaultAnalyticsCollector.D(this.eventTime, this.counters, (AnalyticsListener) obj);
                return;
            case 2:
                DefaultAnalyticsCollector.T(this.eventTime, this.counters, (AnalyticsListener) obj);
                return;
            default:
                DefaultAnalyticsCollector.C(this.eventTime, this.counters, (AnalyticsListener) obj);
                return;
        }
    }
}
