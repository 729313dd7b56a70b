/*
 * Casts an untyped slider to Slider and hands it to the listener. Any other type throws
 * ClassCastException.
 */
package unnamed;

import com.google.android.material.slider.Slider;

public abstract class SliderHelper {
    public static void notifyValueChanged(Slider.OnChangeListener listener, Object slider, float value, boolean fromUser) {
        listener.onValueChange((Slider) slider, value, fromUser);
    }
}
