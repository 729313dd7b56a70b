/*
 * Bridges a platform OnBackInvokedCallback to one of three targets chosen by kind. Kind 0 calls
 * handleBackInvoked on a MaterialBackHandler, kind 1 invokes a Function0, and any other kind runs
 * a Runnable.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import androidx.activity.OnBackPressedDispatcher;

import com.google.android.material.motion.MaterialBackHandler;

import kotlin.jvm.functions.Function0;

public final class BackInvokedAdapter implements OnBackInvokedCallback {
    /**
     * Chooses which cast onBackInvoked applies. It must match the real type of target, or the cast
     * throws ClassCastException on the first back event.
     */
    public final int kind;
    public final Object target;

    public BackInvokedAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.window.OnBackInvokedCallback
    public final void onBackInvoked() {
        switch (this.kind) {
            case 0:
                ((MaterialBackHandler) this.target).handleBackInvoked();
                break;
            case 1:
                ((Function0) this.target).invoke();
                break;
            // Every kind other than 0 or 1, negatives included, treats target as a Runnable.
            default:
                ((Runnable) this.target).run();
                break;
        }
    }
}
