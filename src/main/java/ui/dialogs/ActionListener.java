package ui.dialogs;

/** Answer of the confirm dialogs: the action button or the cancel button. */
public interface ActionListener {
    void on_Action();

    void on_Cancel();
}
