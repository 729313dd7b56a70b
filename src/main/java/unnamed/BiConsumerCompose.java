package unnamed;

import java9.util.Objects;
import java9.util.function.BiConsumer;

/**
 * Chains two BiConsumers: the returned one passes both arguments to the first, then to the second.
 */
public abstract class BiConsumerCompose {
    public static BiConsumer compose(BiConsumer first, BiConsumer second) {
        return andThen(first, second);
    }

    /**
     * A null second consumer throws NullPointerException here, not when the chain runs.
     */
    public static BiConsumer andThen(BiConsumer first, BiConsumer second) {
        Objects.requireNonNull(second);
        return (left, right) -> {
            first.accept(left, right);
            second.accept(left, right);
        };
    }
}
