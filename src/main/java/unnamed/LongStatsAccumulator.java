/*
 * Maps each element to a long and accumulates it into a container, for use as a stream collector's
 * accumulator. Mode 0 feeds a LongSummaryStatistics. Mode 1 keeps a running sum in slot 0 of a
 * long array. Any other mode also counts elements in slot 1, so elements mapping to 3 and 5 leave
 * {8, 2}, enough to derive an average of 4.
 */
package unnamed;

import java9.util.LongSummaryStatistics;
import java9.util.function.BiConsumer;
import java9.util.function.ToLongFunction;
import java9.util.stream.Collectors;

public final class LongStatsAccumulator implements BiConsumer {
    /**
     * Applied once per element, and its result is what gets added.
     */
    public final ToLongFunction function;
    public final int mode;

    public LongStatsAccumulator(ToLongFunction function, int mode) {
        this.mode = mode;
        this.function = function;
    }

    @Override // java9.util.function.BiConsumer
    public final void accept(Object container, Object element) {
        switch (this.mode) {
            case 0:
                ((LongSummaryStatistics) container).accept(this.function.applyAsLong(element));
                return;
            case 1:
                ((long[]) container)[0] += this.function.applyAsLong(element);
                return;
            // Needs an array of at least two slots. A shorter one throws
            // ArrayIndexOutOfBoundsException.
            default:
                ((long[]) container)[0] += this.function.applyAsLong(element);
                ((long[]) container)[1]++;
                return;
        }
    }

    @Override // java9.util.function.BiConsumer
    public final BiConsumer andThen(BiConsumer biConsumer) {
        // Every mode composes the same way, so chaining does not depend on mode.
        switch (this.mode) {
            case 0:
                return BiConsumerCompose.compose(this, biConsumer);
            case 1:
                return BiConsumerCompose.compose(this, biConsumer);
            default:
                return BiConsumerCompose.compose(this, biConsumer);
        }
    }
}
