// Stand-in for material's MaterialBackHandler (material 1.10+, not on Maven Central).
package com.google.android.material.motion;

/**
 * Stand-in for material's MaterialBackHandler (material 1.10+, which Maven Central does not
 * serve): a component that handles a back gesture once it is invoked.
 */
public interface MaterialBackHandler {
    void handleBackInvoked();
}
