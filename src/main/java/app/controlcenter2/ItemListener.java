package app.controlcenter2;

/**
 * Listener type of a notification card; the cards cast it to NotificationListener.
 */
public interface ItemListener {
}
