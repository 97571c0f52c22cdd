package app.controlcenter2;

/**
 * Result of the passcode pad: the entered code once it has the passcode's length, or a cancel.
 */
public interface PasswordResultListener {
    void onResult(String password);

    void onCancel();
}
