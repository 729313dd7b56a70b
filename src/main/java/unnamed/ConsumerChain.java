package unnamed;

import java9.util.Objects;
import java9.util.function.Consumer;

/**
 * Chains two Consumers: the returned one passes each value to the first, then to the second.
 */
public abstract class ConsumerChain {
    public static Consumer compose(Consumer first, Consumer second) {
        return andThen(first, second);
    }

    /**
     * A null second consumer throws NullPointerException here, not when the chain runs.
     */
    public static Consumer andThen(Consumer first, Consumer second) {
        Objects.requireNonNull(second);
        return value -> {
            first.accept(value);
            second.accept(value);
        };
    }
}
