// Stand-in for material's MaterialBackOrchestrator (material 1.10+, not on Maven Central).
package com.google.android.material.motion;

import android.os.Build;
import android.view.View;
import android.window.OnBackInvokedDispatcher;

import unnamed.BackInvokedAdapter;

/**
 * Stand-in for material's MaterialBackOrchestrator (material 1.10+, which Maven Central does not
 * serve): registers its handler for back on the view's window, above the app's own callbacks.
 */
public class MaterialBackOrchestrator {
    private final MaterialBackHandler handler;
    private final View view;
    private final BackInvokedAdapter callback;

    public MaterialBackOrchestrator(MaterialBackHandler handler, View view) {
        this.handler = handler;
        this.view = view;
        this.callback = new BackInvokedAdapter(handler, 0);
    }

    public void startListeningForBackCallbacksWithPriorityOverlay() {
        if (Build.VERSION.SDK_INT < 33) return;
        OnBackInvokedDispatcher dispatcher = view.findOnBackInvokedDispatcher();
        if (dispatcher != null) dispatcher.registerOnBackInvokedCallback(OnBackInvokedDispatcher.PRIORITY_OVERLAY, callback);
    }
}
