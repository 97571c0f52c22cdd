// Stand-in for the premium helper's splash activity. After onCreate it calls h(cb) once; h opens the
// configured intro activity until the helper's setting "intro_complete" is true, then the main activity
// (both from PremiumHelperConfiguration), finishes and calls cb. With no billing, ads or offers there is
// nothing to wait for or show first. A subclass may override h and call super.h(cb) later.
package com.telriro.premiumhelper.ui.splash;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import callbacks.UnitCallback;

import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

import kotlin.Unit;

import wh.AppContainer;

public class PHSplashActivity extends AppCompatActivity {

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (savedInstanceState == null) {
            h(new UnitCallback<Unit>() {
                @Override
                public Unit invoke() {
                    return Unit.INSTANCE;
                }
            });
        }
    }

    public void h(UnitCallback<Unit> cb) {
        AppContainer container = AppContainer.Companion.getInstance();
        PremiumHelperConfiguration configuration = container.appConfiguration;
        Class<?> target = configuration.introActivityClass;
        if (target == null || container.settings.getBoolean("intro_complete", false)) {
            target = configuration.mainActivityClass;
        }
        startActivity(new Intent(this, target));
        finish();
        cb.invoke();
    }
}
