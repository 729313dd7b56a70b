/*
 * Callback that the biometric flow invokes on the activity once authentication succeeds.
 */
package unnamed;

public interface BiometricSuccessListener {
    void onBiometricSuccess();
}
