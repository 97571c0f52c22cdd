/*
 * Back-press callback, enabled from construction, whose empty handler consumes the press so back
 * does nothing.
 */
package com.jaltaren.customnotification.UiApplica;

import androidx.activity.OnBackPressedCallback;

public final class BackPressCallback extends OnBackPressedCallback {
    public BackPressCallback() {
        super(true);
    }

    @Override
    public final void handleOnBackPressed() {
    }
}
