package unnamed;

import java9.util.Objects;
import java9.util.function.IntConsumer;

/**
 * Runs two IntConsumers one after the other; IntArrayConsumer kind 0 is the chained consumer.
 */
public abstract class IntConsumerCompose {
    public static void acceptBoth(IntConsumer first, IntConsumer second, int value) {
        first.accept(value);
        second.accept(value);
    }

    /**
     * A null second consumer throws NullPointerException here, not when the chain runs.
     */
    public static IntConsumer compose(IntConsumer first, IntConsumer second) {
        Objects.requireNonNull(second);
        return new IntArrayConsumer(first, second, 0);
    }
}
