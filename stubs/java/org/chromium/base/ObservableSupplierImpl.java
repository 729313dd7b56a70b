// Stand-in for Chromium base's ObservableSupplierImpl (Chromium base is not served by any registry).
package org.chromium.base;

/**
 * A supplier whose observers are told its value.
 */
public class ObservableSupplierImpl<E> {

    /**
     * The posted step that tells one observer the supplier's value.
     */
    public static <E> void notifyObserver(ObservableSupplierImpl<E> supplier, E value, Callback<E> observer) {
        observer.onResult(value);
    }
}
