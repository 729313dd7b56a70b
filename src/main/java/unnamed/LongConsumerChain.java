package unnamed;

import java9.util.Objects;
import java9.util.function.LongConsumer;

/**
 * Chains two LongConsumers: the returned one passes each value to the first, then to the second.
 */
public abstract class LongConsumerChain {
    /**
     * A null second consumer throws NullPointerException here, not when the chain runs.
     */
    public static LongConsumer andThen(LongConsumer first, LongConsumer second) {
        Objects.requireNonNull(second);
        return value -> {
            first.accept(value);
            second.accept(value);
        };
    }
}
