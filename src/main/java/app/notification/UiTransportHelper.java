/*
 * Builds RelativeLayout params of the given size with one rule added.
 */
package app.notification;

import android.widget.RelativeLayout;

public final class UiTransportHelper {

	public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule) {
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
		// Suits only rules that need no sibling view id.
		params.addRule(rule);
		return params;
	}
}
