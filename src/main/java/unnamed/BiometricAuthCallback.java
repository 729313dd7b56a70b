/*
 * Reacts to BiometricPrompt results. An error shows its message as a toast, and a success is
 * passed to the owning activity, which must implement BiometricSuccessListener.
 */
package unnamed;

import androidx.biometric.BiometricPrompt;
import androidx.fragment.app.FragmentActivity;

public class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    public final FragmentActivity activity;

    public BiometricAuthCallback(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public final void onAuthenticationError(int errorCode, CharSequence errString) {
        // errorCode is ignored, so only the message text reaches the user.
        ToastUtil.show(errString.toString());
    }

    /**
     * The activity is cast only when this runs, so an activity that does not implement
     * BiometricSuccessListener throws ClassCastException on success rather than at construction.
     */
    @Override // androidx.biometric.BiometricPrompt.AuthenticationCallback
    public final void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult result) {
        ((BiometricSuccessListener) this.activity).onBiometricSuccess();
    }
}
