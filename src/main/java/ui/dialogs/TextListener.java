package ui.dialogs;

/**
 * Receives the text confirmed in a RenameDialog.
 */
public interface TextListener {
    void onTextEntered(String value);
}
