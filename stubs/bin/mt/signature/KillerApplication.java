// Stand-in for bin.mt.signature.KillerApplication (a signature-check hook that an app's Application may
// extend). Here it is only an Application with the (int) constructor; it patches nothing.
package bin.mt.signature;

import android.app.Application;

public class KillerApplication extends Application {

    public KillerApplication(int unused) {
        super();
    }
}
