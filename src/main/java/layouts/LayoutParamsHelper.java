package layouts;

import android.widget.RelativeLayout;

/** RelativeLayout params of a given size with one rule. */
public final class LayoutParamsHelper {
    private LayoutParamsHelper() {
    }

    public static RelativeLayout.LayoutParams createLayoutParams(int width, int height, int rule) {
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(rule);
        return params;
    }
}
