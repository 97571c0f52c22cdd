package app.soldador;

/**
 * An item whose name the rename panel edits.
 */
public interface EditableItem {
}
