package com.jaltaren.customnotification.UiApplica.Controls;

import android.os.Bundle;

import androidx.annotation.Nullable;

import b.g_2;

import base.BaseActivity;

import com.jaltaren.customnotification.R;

import controls.ScreenClickListener;

import tracking.ActionTracker;

/**
 * Hosts the custom controls editor. Back always records the close and finishes; there is no panel
 * to close first.
 */
public class CustomActivity extends BaseActivity {

    public static final int ZERO = 0;

    @Override
    public final void onCreate ( @Nullable Bundle savedInstanceState ) {
        super.onCreate ( savedInstanceState );
        setContentView ( R.layout.activity_custom );

        ActionTracker.onScreenOpened( this );

        MainControlView mainControlView = findViewById( R.id.mainControlView );

        mainControlView.headerButton.setOnClickListener ( new ScreenClickListener ( this, ZERO ) );
        getOnBackPressedDispatcher().a( this, new g_2( true ) {
            @Override
            public void a() {

                ActionTracker.onScreenClosed(CustomActivity.this);
                finish();
            }
        } );
    }
}
