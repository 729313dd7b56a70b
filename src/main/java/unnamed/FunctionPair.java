package unnamed;

import java9.util.function.Function;

/**
 * Holds two functions and combines them according to kind when applied.
 */
public final class FunctionPair implements Function {
    public final int kind;
    public final Function first;
    public final Function second;

    public FunctionPair(Function function, Function function2, int i) {
        this.kind = i;
        this.first = function;
        this.second = function2;
    }

    @Override // java9.util.function.Function
    public final Function andThen(Function function) {
        int i = this.kind;
        return FunctionCompose.andThen(this, function);
    }

    @Override // java9.util.function.Function
    public final Object apply(Object obj) {
        // Kind 0 goes through andThenApply and any other kind through composeApply. Both get first
        // and second in the same argument order, so kind alone selects the combination.
        switch (this.kind) {
            case 0:
                return FunctionCompose.andThenApply(this.first, this.second, obj);
            default:
                return FunctionCompose.composeApply(this.first, this.second, obj);
        }
    }

    @Override // java9.util.function.Function
    public final Function compose(Function function) {
        int i = this.kind;
        return FunctionCompose.compose(this, function);
    }
}
