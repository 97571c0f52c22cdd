// Stand-in for the premium helper's central object (AppContainer; the tree also names it core.AppContainer,
// premium.AppContainer and wh.g_2). One instance for the app, made in IosApplication.onCreate from the
// PremiumHelperConfiguration. It holds:
// - settings (= preferences): the helper's own key/value store, kept in SharedPreferences;
// - configuration (= linkConstants): the RemoteConfig (configured settings + overrides file, see RemoteConfig);
// - premiumHelper: billing. There is no billing service: nothing is premium, and only a test's own call
//   (setPremiumForTest) changes that. No ads and no offer screens exist here.
package wh;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.telriro.premiumhelper.configuration.appconfig.PremiumHelperConfiguration;

import yh.RemoteConfig;

public final class AppContainer {
    public static volatile AppContainer instance;
    public static final Companion Companion = new Companion();
    public static final Companion companion = Companion;

    public final Application application;
    public final PremiumHelperConfiguration appConfiguration;
    public final Preferences settings;
    public final Preferences preferences;
    public final RemoteConfig configuration;
    public final RemoteConfig linkConstants;
    public final PremiumHelper premiumHelper = new PremiumHelper();
    private boolean initialized;

    public AppContainer(Application application, PremiumHelperConfiguration configuration) {
        this.application = application;
        this.appConfiguration = configuration;
        this.settings = new Preferences(application);
        this.preferences = settings;
        this.configuration = new RemoteConfig(application, configuration.settings);
        this.linkConstants = this.configuration;
    }

    /** Starts the helper once; there are no services to start, so it only marks the instance ready. */
    public static void initialize(AppContainer container) {
        if (instance == null) {
            instance = container;
        }
        container.initialized = true;
    }

    public boolean isInitialized() {
        return initialized;
    }

    private static AppContainer require() {
        AppContainer container = instance;
        if (container == null) {
            throw new IllegalStateException("PremiumHelper is not initialized. Create it in Application.onCreate.");
        }
        return container;
    }

    public static final class Companion {
        private Companion() {
        }

        public AppContainer getInstance() {
            return require();
        }
    }

    public static final class Holder {
        private Holder() {
        }

        public static AppContainer getInstance() {
            return require();
        }

        public static AppContainer get() {
            return require();
        }
    }

    /** The helper's settings, in the SharedPreferences file "premium_helper_settings". */
    public static final class Preferences {
        private final SharedPreferences prefs;

        Preferences(Context context) {
            prefs = context.getSharedPreferences("premium_helper_settings", Context.MODE_PRIVATE);
        }

        public void put(Object value, String key) {
            SharedPreferences.Editor editor = prefs.edit();
            if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value == null) {
                editor.remove(key);
            } else {
                editor.putString(key, String.valueOf(value));
            }
            editor.apply();
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return prefs.getBoolean(key, defaultValue);
        }
    }

    /** Billing stand-in: answers "not premium" unless a test sets it. */
    public static final class PremiumHelper {
        private volatile boolean premium;

        public boolean hasActivePurchase() {
            return premium;
        }

        /** For tests only. */
        public void setPremiumForTest(boolean premium) {
            this.premium = premium;
        }

        /** Records a purchase event for analytics; there is no analytics here. */
        public void recordPurchase(String source, String productId) {
        }
    }
}
