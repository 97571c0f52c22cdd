/*
 * Implements UiCallbacks with no methods of its own, only keeping the owning background view.
 */
package app.controls;

import widgets.UiCallbacks;

public final class UiHolder implements UiCallbacks {
    public final BackgroundView owner;

    public UiHolder(BackgroundView backgroundView) {
        this.owner = backgroundView;
    }
}
