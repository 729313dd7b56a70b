package unnamed;

import java9.util.Objects;
import java9.util.function.IntPredicate;

/**
 * Combines int predicates; PredicateCombiner is the either-one (mode 0) and both (mode 1) test.
 */
public abstract class PredicateUtils {
    public static IntPredicate and(IntPredicate first, IntPredicate second) {
        Objects.requireNonNull(second);
        return new PredicateCombiner(first, second, 1);
    }

    public static IntPredicate or(IntPredicate first, IntPredicate second) {
        Objects.requireNonNull(second);
        return new PredicateCombiner(first, second, 0);
    }

    public static IntPredicate negate(IntPredicate predicate) {
        return value -> !predicate.test(value);
    }

    /**
     * The second predicate is only tested when the first one fails.
     */
    public static boolean testOr(IntPredicate first, IntPredicate second, int value) {
        return first.test(value) || second.test(value);
    }

    /**
     * The second predicate is only tested when the first one passes.
     */
    public static boolean testAnd(IntPredicate first, IntPredicate second, int value) {
        return first.test(value) && second.test(value);
    }
}
