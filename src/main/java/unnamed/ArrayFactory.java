package unnamed;

import java.util.function.IntFunction;

import org.schabi.newpipe.extractor.utils.Utils;

public final class ArrayFactory implements IntFunction {
    /**
     * The requested size is passed to Utils.newStringArray unchanged.
     */
    @Override // java.util.function.IntFunction
    public final Object apply(int size) {
        return Utils.newStringArray(size);
    }
}
