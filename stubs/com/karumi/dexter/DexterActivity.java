// Stand-in for Dexter (com.karumi.dexter.DexterActivity): the activity Dexter.check() starts in a new task when its
// context is no activity. It shows nothing of its own: it asks the system for the permissions in its intent, then
// finishes and lets the waiting check() report what the system granted.
package com.karumi.dexter;

import android.app.Activity;
import android.os.Bundle;

public final class DexterActivity extends Activity {
    static final String EXTRA_PERMISSIONS = "com.karumi.dexter.PERMISSIONS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            requestPermissions(getIntent().getStringArrayExtra(EXTRA_PERMISSIONS), 1);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        finish();
        Dexter.onActivityAnswered();
    }
}
