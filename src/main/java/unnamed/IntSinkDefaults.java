package unnamed;

import java9.util.function.IntConsumer;

/**
 * The boxed inputs of an int sink: each value is unboxed and handed to its accept(int).
 */
public abstract class IntSinkDefaults {
    /**
     * A null Integer throws NullPointerException on unboxing.
     */
    public static void acceptInteger(IntConsumer sink, Integer value) {
        sink.accept(value.intValue());
    }
}
