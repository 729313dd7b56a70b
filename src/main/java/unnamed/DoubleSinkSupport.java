package unnamed;

import java9.util.function.DoubleConsumer;

/**
 * The boxed inputs of a double sink: each value is unboxed and handed to its accept(double).
 */
public abstract class DoubleSinkSupport {
    /**
     * A null Double throws NullPointerException on unboxing.
     */
    public static void acceptBoxed(DoubleConsumer sink, Double value) {
        sink.accept(value.doubleValue());
    }
}
