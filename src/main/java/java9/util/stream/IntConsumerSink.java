/*
 * Adapts an IntConsumer into a Sink.OfInt so that a stream pipeline can push int elements straight
 * into it. Only accept(int) is handled here, by forwarding to the wrapped consumer. Begin, end,
 * cancellationRequested and the double and long accepts defer to the Sink.OfInt defaults. Boxed
 * Integer input goes through IntSinkDefaults, and both andThen overloads build chains through
 * helper classes.
 */
package java9.util.stream;

import java9.util.function.Consumer;
import java9.util.function.IntConsumer;
import java9.util.stream.Sink;

import unnamed.ConsumerChain;
import unnamed.IntConsumerChain;
import unnamed.IntSinkDefaults;

public final class IntConsumerSink implements Sink.OfInt {
    /**
     * Receives every int element. It is stored as given with no null check, so a null consumer
     * fails only on the first accept(int).
     */
    public final IntConsumer consumer;

    public IntConsumerSink(IntConsumer intConsumer) {
        this.consumer = intConsumer;
    }

    @Override // java9.util.stream.Sink
    public final void accept(double d) {
        // Doubles are not handled here; the call is left to the Sink.OfInt default.
        Sink.OfInt.super.accept(d);
    }

    @Override // java9.util.function.Consumer
    public final Consumer andThen(Consumer after) {
        // This sink is the first link of the chain, so after sees each element only once this sink
        // has taken it.
        return ConsumerChain.andThen(this, after);
    }

    @Override // java9.util.stream.Sink
    public final void begin(long j) {
        Sink.OfInt.super.begin(j);
    }

    @Override // java9.util.stream.Sink
    public final boolean cancellationRequested() {
        return Sink.OfInt.super.cancellationRequested();
    }

    @Override // java9.util.stream.Sink
    public final void end() {
        Sink.OfInt.super.end();
    }

    @Override // java9.util.function.IntConsumer
    public final void accept(int i) {
        // Forwards the value unchanged, with no filtering, counting or cancellation check.
        this.consumer.accept(i);
    }

    @Override // java9.util.function.IntConsumer
    public final IntConsumer andThen(IntConsumer intConsumer) {
        return IntConsumerChain.andThen(this, intConsumer);
    }

    @Override // java9.util.stream.Sink
    public final void accept(long j) {
        Sink.OfInt.super.accept(j);
    }

    @Override // java9.util.stream.Sink.OfInt
    public final void accept(Integer integer) {
        // Boxed input is routed through IntSinkDefaults with this sink as the target.
        IntSinkDefaults.acceptInteger(this, integer);
    }
}
