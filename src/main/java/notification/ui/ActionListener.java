package notification.ui;

/**
 * Media transport actions from the panels: "data_play", "data_pre", "data_nex", and seeking to a
 * position in milliseconds. Service_Control's actionListener is the implementation.
 */
public interface ActionListener {
    void onAction(String action);

    void onSeekTo(long position);
}
