// Stand-in for AndroidX AppCompat (androidx.appcompat.app.AppCompatActivity): a ComponentActivity that
// applies AppCompatDelegate's night mode to its configuration.
package androidx.appcompat.app;

import android.content.Context;
import android.content.res.Configuration;

import androidx.activity.ComponentActivity;

public class AppCompatActivity extends ComponentActivity {

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        // Only NO and YES apply, and only at attach; AndroidX also recreates running activities
        // when the mode changes.
        int mode = AppCompatDelegate.getDefaultNightMode();
        if (mode == AppCompatDelegate.MODE_NIGHT_NO || mode == AppCompatDelegate.MODE_NIGHT_YES) {
            Configuration override = new Configuration();
            override.uiMode = Configuration.UI_MODE_TYPE_NORMAL
                    | (mode == AppCompatDelegate.MODE_NIGHT_YES ? Configuration.UI_MODE_NIGHT_YES : Configuration.UI_MODE_NIGHT_NO);
            applyOverrideConfiguration(override);
        }
    }
}
