/*
 * Picks the larger or smaller of two values by a comparator, and builds BinaryOperators that make
 * the same pick through SelectOperator.
 */
package unnamed;

import java.util.Comparator;

import java9.util.Objects;
import java9.util.function.BinaryOperator;

public abstract class ComparatorOperators {
    public static Object max(Comparator comparator, Object first, Object second) {
        // On a tie (compare returns 0), the first argument is kept. min below does the same.
        if (comparator.compare(first, second) < 0) {
            return second;
        }
        return first;
    }

    public static Object min(Comparator comparator, Object first, Object second) {
        if (comparator.compare(first, second) > 0) {
            return second;
        }
        return first;
    }

    public static BinaryOperator maxBy(Comparator comparator) {
        // A null comparator fails here rather than when the operator is first applied.
        Objects.requireNonNull(comparator);
        return new SelectOperator(comparator, 1);
    }

    public static BinaryOperator minBy(Comparator comparator) {
        Objects.requireNonNull(comparator);
        return new SelectOperator(comparator, 0);
    }
}
