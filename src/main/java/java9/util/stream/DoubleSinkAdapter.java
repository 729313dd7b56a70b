/*
 * Adapts a DoubleConsumer to the stream Sink.OfDouble protocol, so a plain consumer can sit at the
 * end of a double pipeline. Lifecycle calls (begin, end, cancellationRequested) and the int and
 * long accepts defer to the interface defaults, while both andThen overloads delegate composition
 * to chain helpers.
 */
package java9.util.stream;

import java9.util.function.Consumer;
import java9.util.function.DoubleConsumer;
import java9.util.stream.Sink;

import unnamed.ConsumerChain;
import unnamed.DoubleConsumerChain;
import unnamed.DoubleSinkSupport;

/**
 * A double sink that passes each primitive value straight to the wrapped consumer.
 */
public final class DoubleSinkAdapter implements Sink.OfDouble {
    /**
     * Set once by the constructor and never null-checked, so a null consumer fails only at the
     * first primitive accept.
     */
    public final DoubleConsumer consumer;

    public DoubleSinkAdapter(DoubleConsumer doubleConsumer) {
        this.consumer = doubleConsumer;
    }

    @Override
    public final void accept(double value) {
        this.consumer.accept(value);
    }

    @Override
    public final DoubleConsumer andThen(DoubleConsumer doubleConsumer) {
        return DoubleConsumerChain.compose(this, doubleConsumer);
    }

    @Override
    public final void begin(long j) {
        Sink.OfDouble.super.begin(j);
    }

    @Override
    public final boolean cancellationRequested() {
        return Sink.OfDouble.super.cancellationRequested();
    }

    /**
     * Boxed and Object inputs are routed through DoubleSinkSupport instead of reaching the
     * consumer directly.
     */
    @Override
    public final void accept(Double d) {
        DoubleSinkSupport.acceptBoxed(this, d);
    }

    @Override
    public final void end() {
        Sink.OfDouble.super.end();
    }

    @Override
    public final Consumer andThen(Consumer after) {
        return ConsumerChain.compose(this, after);
    }

    @Override
    public final void accept(int i) {
        // Int and long values take the interface default path rather than calling the consumer
        // directly.
        Sink.OfDouble.super.accept(i);
    }

    @Override
    public final void accept(long j) {
        Sink.OfDouble.super.accept(j);
    }
}
