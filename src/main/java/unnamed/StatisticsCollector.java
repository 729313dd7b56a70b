/*
 * Accumulator that folds int-mapped elements into one of three container shapes. Kind 0 uses an
 * IntSummaryStatistics, kind 1 a one-slot int array holding a sum, and any other kind a two-slot
 * long array holding sum and count, the pair needed for an average.
 */
package unnamed;

import java9.util.IntSummaryStatistics;
import java9.util.function.BiConsumer;
import java9.util.function.ToIntFunction;
import java9.util.stream.Collectors;

public final class StatisticsCollector implements BiConsumer {
    public final int kind;
    public final ToIntFunction mapper;

    public StatisticsCollector(ToIntFunction mapper, int kind) {
        this.kind = kind;
        this.mapper = mapper;
    }

    @Override // java9.util.function.BiConsumer
    public final void accept(Object container, Object element) {
        // A container of the wrong type throws ClassCastException. The mapper is passed unchanged
        // to each case.
        switch (this.kind) {
            case 0:
                ((IntSummaryStatistics) container).accept(this.mapper.applyAsInt(element));
                break;
            case 1:
                ((int[]) container)[0] += this.mapper.applyAsInt(element);
                break;
            default:
                ((long[]) container)[0] += this.mapper.applyAsInt(element);
                ((long[]) container)[1]++;
                break;
        }
    }

    @Override // java9.util.function.BiConsumer
    public final BiConsumer andThen(BiConsumer biConsumer) {
        // This accumulator runs first for each pair, then the given consumer.
        return BiConsumerCompose.andThen(this, biConsumer);
    }
}
