package unnamed;

import org.mozilla.javascript.Constructable;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.NativePromise;
import org.mozilla.javascript.Scriptable;

/**
 * A Rhino Constructable. All construction arguments are passed unchanged to NativePromise.f.
 */
public final class PromiseConstructor implements Constructable {
    @Override // org.mozilla.javascript.Constructable
    public final Scriptable construct(Context cx, Scriptable scope, Object[] args) {
        return NativePromise.f(cx, scope, args);
    }
}
