/*
 * Adds an element to a mutable container, or merges a second partial result into the first, for
 * use as a stream collector's accumulator or combiner. A fixed mode number picks the operation.
 * Modes 0 to 5 add one element to a StringJoiner, Collection, List, Set, StringBuilder or
 * LinkedHashSet. Mode 6 and above merge a same-typed container: a LinkedHashSet union, then
 * double, int or long summary statistics. andThen chains another BiConsumer in the same way for
 * every mode.
 */
package unnamed;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import java9.util.DoubleSummaryStatistics;
import java9.util.IntSummaryStatistics;
import java9.util.LongSummaryStatistics;
import java9.util.StringJoiner;
import java9.util.function.BiConsumer;

public final class AccumulatorConsumer implements BiConsumer {
    /**
     * Fixed at construction, so one instance always performs the same operation.
     */
    public final int mode;

    public AccumulatorConsumer(int mode) {
        this.mode = mode;
    }

    @Override // java9.util.function.BiConsumer
    public final void accept(Object container, Object element) {
        // Each branch casts both arguments, so a container or element of the wrong type for the
        // mode throws ClassCastException.
        switch (this.mode) {
            case 0:
                ((StringJoiner) container).add((CharSequence) element);
                return;
            case 1:
                ((Collection) container).add(element);
                return;
            case 2:
                ((List) container).add(element);
                return;
            case 3:
                ((Set) container).add(element);
                return;
            case 4:
                ((StringBuilder) container).append((CharSequence) element);
                return;
            case 5:
                ((LinkedHashSet) container).add(element);
                return;
            // Mode 6 merges two whole sets instead of adding one element, so both arguments are
            // LinkedHashSets. Insertion order is kept, and duplicates already in the container are
            // skipped.
            case 6:
                ((LinkedHashSet) container).addAll((LinkedHashSet) element);
                return;
            // Modes 7 to 9 combine the counts, sums and extremes of two statistics objects into
            // the container.
            case 7:
                ((DoubleSummaryStatistics) container).combine((DoubleSummaryStatistics) element);
                return;
            case 8:
                ((IntSummaryStatistics) container).combine((IntSummaryStatistics) element);
                return;
            // Mode 9 and every value outside 0 to 8 land here, so an unknown mode is treated as
            // long statistics.
            default:
                ((LongSummaryStatistics) container).combine((LongSummaryStatistics) element);
                return;
        }
    }

    @Override // java9.util.function.BiConsumer
    public final BiConsumer andThen(BiConsumer biConsumer) {
        // Every mode hands the same pair to BiConsumerCompose.compose, so chaining does not depend
        // on mode.
        switch (this.mode) {
            case 0:
                return BiConsumerCompose.compose(this, biConsumer);
            case 1:
                return BiConsumerCompose.compose(this, biConsumer);
            case 2:
                return BiConsumerCompose.compose(this, biConsumer);
            case 3:
                return BiConsumerCompose.compose(this, biConsumer);
            case 4:
                return BiConsumerCompose.compose(this, biConsumer);
            case 5:
                return BiConsumerCompose.compose(this, biConsumer);
            case 6:
                return BiConsumerCompose.compose(this, biConsumer);
            case 7:
                return BiConsumerCompose.compose(this, biConsumer);
            case 8:
                return BiConsumerCompose.compose(this, biConsumer);
            default:
                return BiConsumerCompose.compose(this, biConsumer);
        }
    }
}
