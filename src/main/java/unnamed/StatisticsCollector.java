package unnamed;

import java9.util.IntSummaryStatistics;
import java9.util.function.BiConsumer;
import java9.util.function.ToIntFunction;
import java9.util.stream.Collectors;

/**
 * Accumulator whose container depends on kind: kind 0 uses an IntSummaryStatistics, 1 an int
 * array, and any other kind a long array.
 */
public final class StatisticsCollector implements BiConsumer {
    public final int kind;
    public final ToIntFunction mapper;

    public StatisticsCollector(ToIntFunction toIntFunction, int i) {
        this.kind = i;
        this.mapper = toIntFunction;
    }

    @Override // java9.util.function.BiConsumer
    public final void accept(Object obj, Object obj2) {
        // A container of the wrong type throws ClassCastException. The mapper is passed unchanged
        // to each case.
        switch (this.kind) {
            case 0:
                ((IntSummaryStatistics) obj).accept(this.mapper.applyAsInt(obj2));
                break;
            case 1:
                ((int[]) obj)[0] += this.mapper.applyAsInt(obj2);
                break;
            default:
                ((long[]) obj)[0] += this.mapper.applyAsInt(obj2);
                ((long[]) obj)[1]++;
                break;
        }
    }

    @Override // java9.util.function.BiConsumer
    public final BiConsumer andThen(BiConsumer biConsumer) {
        int i = this.kind;
        return BiConsumerCompose.andThen(this, biConsumer);
    }
}
