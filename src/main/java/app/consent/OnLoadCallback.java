/*
 * Single-method callback whose onLoad receives an i_2 instance.
 */
package app.consent;

import androidx.annotation.RecentlyNonNull;

import o7.i_2;

public interface OnLoadCallback {

    public void onLoad(@RecentlyNonNull i_2 loader);

}
