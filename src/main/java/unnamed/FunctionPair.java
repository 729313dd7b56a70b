/*
 * Function that applies two stored functions to one input through FunctionCompose. Kind 0 uses
 * andThenApply and any other kind uses composeApply. Its own andThen and compose wrap this pair in
 * a further composition.
 */
package unnamed;

import java9.util.function.Function;

public final class FunctionPair implements Function {
    /**
     * Only 0 is singled out, and every other value takes the composeApply path.
     */
    public final int kind;
    public final Function first;
    public final Function second;

    public FunctionPair(Function first, Function second, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override // java9.util.function.Function
    public final Function andThen(Function after) {
        return FunctionCompose.andThen(this, after);
    }

    @Override // java9.util.function.Function
    public final Object apply(Object input) {
        switch (this.kind) {
            case 0:
                // Both branches pass first, second and input in the same order. The helper called
                // decides which function runs first.
                return FunctionCompose.andThenApply(this.first, this.second, input);
            default:
                return FunctionCompose.composeApply(this.first, this.second, input);
        }
    }

    @Override // java9.util.function.Function
    public final Function compose(Function before) {
        return FunctionCompose.compose(this, before);
    }
}
