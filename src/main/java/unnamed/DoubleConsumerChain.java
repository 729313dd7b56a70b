package unnamed;

import java9.util.Objects;
import java9.util.function.DoubleConsumer;

/**
 * Chains two DoubleConsumers: the returned one passes each value to the first, then to the second.
 */
public abstract class DoubleConsumerChain {
    /**
     * A null second consumer throws NullPointerException here, not when the chain runs.
     */
    public static DoubleConsumer compose(DoubleConsumer first, DoubleConsumer second) {
        Objects.requireNonNull(second);
        return value -> {
            first.accept(value);
            second.accept(value);
        };
    }
}
