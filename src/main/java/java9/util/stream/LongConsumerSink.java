/*
 * Adapts a LongConsumer into a Sink.OfLong so that a stream pipeline can push long elements
 * straight into it. Only accept(long) is handled here, by forwarding to the wrapped consumer.
 * Begin, end, cancellationRequested and the int and double accepts defer to the Sink.OfLong
 * defaults. Boxed Long input goes through LongSinkDefaults, and both andThen overloads build
 * chains through helper classes.
 */
package java9.util.stream;

import java9.util.function.Consumer;
import java9.util.function.LongConsumer;
import java9.util.stream.Sink;

import unnamed.ConsumerChain;
import unnamed.LongConsumerChain;
import unnamed.LongSinkDefaults;

public final class LongConsumerSink implements Sink.OfLong {
    /**
     * Receives every long element. It is stored as given with no null check, so a null consumer
     * fails only on the first accept(long).
     */
    public final LongConsumer consumer;

    public LongConsumerSink(LongConsumer longConsumer) {
        this.consumer = longConsumer;
    }

    @Override // java9.util.stream.Sink
    public final void accept(double d) {
        Sink.OfLong.super.accept(d);
    }

    @Override // java9.util.function.Consumer
    public final Consumer andThen(Consumer after) {
        return ConsumerChain.andThen(this, after);
    }

    @Override // java9.util.stream.Sink
    public final void accept(int i) {
        // Ints are not widened here; the call is left to the Sink.OfLong default.
        Sink.OfLong.super.accept(i);
    }

    @Override // java9.util.stream.Sink
    public final void begin(long j) {
        Sink.OfLong.super.begin(j);
    }

    @Override // java9.util.function.LongConsumer
    public final void accept(long j) {
        // Forwards the value unchanged, with no filtering, counting or cancellation check.
        this.consumer.accept(j);
    }

    @Override // java9.util.stream.Sink
    public final boolean cancellationRequested() {
        return Sink.OfLong.super.cancellationRequested();
    }

    @Override // java9.util.stream.Sink
    public final void end() {
        Sink.OfLong.super.end();
    }

    @Override // java9.util.function.LongConsumer
    public final LongConsumer andThen(LongConsumer longConsumer) {
        // This sink is the first link of the chain, so the added consumer runs after it for each
        // value.
        return LongConsumerChain.andThen(this, longConsumer);
    }

    @Override // java9.util.stream.Sink.OfLong
    public final void accept(Long l) {
        // Boxed input is routed through LongSinkDefaults with this sink as the target.
        LongSinkDefaults.acceptLong(this, l);
    }
}
