/*
 * Passes the given n_2 object's a() call straight through.
 */
package helpers;

import com.applovin.impl.sdk.utils.n_2;

public final class SdkUtilsHelper {
	public static void release(n_2 sdkUtils) {
		sdkUtils.a();
	}
}
