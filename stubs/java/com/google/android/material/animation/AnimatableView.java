// Stand-in for material's AnimatableView (newer than the material 1.2.1 this build links).
package com.google.android.material.animation;

/**
 * Stand-in for material's AnimatableView (newer than the material 1.2.1 this build links): a view
 * that runs an animation and tells its listener when it ends.
 */
public interface AnimatableView {

    interface Listener {
        void onAnimationEnd();
    }
}
