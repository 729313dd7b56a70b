/*
 * Joins two int predicates. test delegates to PredicateUtils.testOr when mode is 0 and to
 * PredicateUtils.testAnd for any other mode, passing first before second. and, or and negate wrap
 * this combined predicate as a whole through PredicateUtils rather than acting on its two parts,
 * so every mode composes the same way.
 */
package unnamed;

public final class PredicateCombiner implements java9.util.function.IntPredicate {
    public final int mode;
    public final java9.util.function.IntPredicate first;
    public final java9.util.function.IntPredicate second;

    public PredicateCombiner(java9.util.function.IntPredicate first, java9.util.function.IntPredicate second, int mode) {
        this.mode = mode;
        this.first = first;
        this.second = second;
    }

    @Override
    public final java9.util.function.IntPredicate and(java9.util.function.IntPredicate other) {
        switch (this.mode) {
            default:
        }
        return PredicateUtils.and(this, other);
    }

    @Override
    public final java9.util.function.IntPredicate negate() {
        switch (this.mode) {
            case 0: return PredicateUtils.negate(this);
            default: return PredicateUtils.negate(this);
        }
    }

    @Override
    public final java9.util.function.IntPredicate or(java9.util.function.IntPredicate other) {
        switch (this.mode) {
            default:
        }
        return PredicateUtils.or(this, other);
    }

    @Override
    public final boolean test(int value) {
        switch (this.mode) {
            case 0: return PredicateUtils.testOr(this.first, this.second, value);
            default: return PredicateUtils.testAnd(this.first, this.second, value);
        }
    }
}
