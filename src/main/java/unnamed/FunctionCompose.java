package unnamed;

import java9.util.Objects;
import java9.util.function.Function;

/**
 * Chains two Functions; FunctionPair holds the pair, kind 0 for andThen and 1 for compose.
 */
public abstract class FunctionCompose {
    /**
     * The returned function applies first, then after to its result.
     */
    public static Function andThen(Function first, Function after) {
        Objects.requireNonNull(after);
        return new FunctionPair(first, after, 0);
    }

    /**
     * The returned function applies before, then first to its result.
     */
    public static Function compose(Function first, Function before) {
        Objects.requireNonNull(before);
        return new FunctionPair(first, before, 1);
    }

    public static Object andThenApply(Function first, Function after, Object input) {
        return after.apply(first.apply(input));
    }

    public static Object composeApply(Function first, Function before, Object input) {
        return first.apply(before.apply(input));
    }
}
