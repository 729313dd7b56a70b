package unnamed;

import java.util.Comparator;

import java9.util.function.BinaryOperator;

/**
 * Picks one of two values by the comparator: kind 0 the lesser (minBy), any other kind the
 * greater (maxBy). On a tie the first value is kept.
 */
public final class SelectOperator implements BinaryOperator {
    public final Comparator comparator;
    public final int kind;

    public SelectOperator(Comparator comparator, int kind) {
        this.comparator = comparator;
        this.kind = kind;
    }

    @Override // java9.util.function.BiFunction
    public final Object apply(Object first, Object second) {
        switch (this.kind) {
            case 0:
                return ComparatorOperators.min(this.comparator, first, second);
            default:
                return ComparatorOperators.max(this.comparator, first, second);
        }
    }
}
