package unnamed;

import java9.util.function.LongConsumer;

/**
 * The boxed inputs of a long sink: each value is unboxed and handed to its accept(long).
 */
public abstract class LongSinkDefaults {
    /**
     * A null Long throws NullPointerException on unboxing.
     */
    public static void acceptLong(LongConsumer sink, Long value) {
        sink.accept(value.longValue());
    }
}
