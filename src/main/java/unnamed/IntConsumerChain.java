package unnamed;

import java9.util.function.IntConsumer;

/**
 * Chains two IntConsumers: the returned one passes each value to the first, then to the second.
 */
public abstract class IntConsumerChain {
    public static IntConsumer andThen(IntConsumer first, IntConsumer second) {
        return IntConsumerCompose.compose(first, second);
    }
}
