package com.jaltaren.customnotification.UiApplica;

import b.g_2;

public final class BackPressCallback extends g_2 {
    public BackPressCallback() {
        super(true);
    }

    /**
     * Empty body, so a back press that reaches here has no effect.
     */
    @Override
    public final void a() {
    }
}
