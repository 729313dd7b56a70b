/*
 * Static helpers that pass a boxed Long, or an object holding one, to a Sink.OfLong.
 */
package java9.util.stream;

import java9.util.stream.Sink;

public abstract class LongSinkAdapter {
    public static void acceptBoxed(Sink.OfLong sink, Object obj) {
        // An obj that is not a Long fails this cast with ClassCastException before the sink
        // receives anything.
        sink.accept((Long) obj);
    }

    /**
     * A null Long throws NullPointerException on unboxing.
     */
    public static void acceptLong(Sink.OfLong sink, Long value) {
        sink.accept(value.longValue());
    }
}
