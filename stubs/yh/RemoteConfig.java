// Stand-in for the premium helper's remote configuration. There is no remote server: a value comes from
// the overrides file if it names the key, else from the settings the app configured
// (PremiumHelperConfiguration), else from the default the caller passes (or the key's own default).
//
// Overrides file: the JSON object in the file named by the system property "premium.config.overrides",
// or else <app filesDir>/premium_config_overrides.json, e.g. {"base_server_url": "http://127.0.0.1:8080/"}.
// A run or a test writes it; it is read again on each lookup, so a change takes effect at once.
package yh;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Map;

public final class RemoteConfig {
    public static final String OVERRIDES_PROPERTY = "premium.config.overrides";
    public static final String OVERRIDES_FILE = "premium_config_overrides.json";

    private final Context context;
    private final Map<String, String> settings;

    public RemoteConfig(Context context, Map<String, String> settings) {
        this.context = context;
        this.settings = settings;
    }

    private File overridesFile() {
        String path = System.getProperty(OVERRIDES_PROPERTY);
        if (path != null && !path.isEmpty()) {
            return new File(path);
        }
        return new File(context.getFilesDir(), OVERRIDES_FILE);
    }

    private JSONObject overrides() {
        File file = overridesFile();
        if (!file.isFile()) {
            return null;
        }
        try {
            return new JSONObject(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    public String read(String key, String defaultValue) {
        JSONObject overrides = overrides();
        if (overrides != null && overrides.has(key) && !overrides.isNull(key)) {
            return overrides.optString(key);
        }
        String value = settings.get(key);
        return value != null ? value : defaultValue;
    }

    public String get(LinkConstants key) {
        return read(key.key, key.defaultValue);
    }
}
