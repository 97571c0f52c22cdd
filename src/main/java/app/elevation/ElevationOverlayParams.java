/*
 * Reads the elevation overlay attributes and the display density for a context once, in the
 * constructor, into final fields.
 */
package app.elevation;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;

import com.jaltaren.customnotification.R;

import ii.c_2;

import w8.b_2;

public final class ElevationOverlayParams {
  public final int overlayColor;
  public final int accentColor;
  public final int surfaceColor;
  public final float density;
  public final boolean enabled;

  /**
   * Math.round returns the long 5 here, which is cast to int.
   */
  public static final int defaultElevation = (int) Math.round(5.1000000000000005);

  public ElevationOverlayParams(final Context context) {
    TypedValue enabledAttr = b_2.a(R.attr.elevationOverlayEnabled,context);
    // Enabled only when b_2.a returns a value of boolean type with non-zero data; null or any
    // other type leaves it false.
    boolean isEnabled = enabledAttr != null && enabledAttr.type == TypedValue.TYPE_INT_BOOLEAN && enabledAttr.data != 0;

    int defaultColor = Color.TRANSPARENT;
    int overlayColor = c_2.f(context, R.attr.elevationOverlayColor, defaultColor);

    int defaultAccentColor = Color.TRANSPARENT;
    int accentColor = c_2.f(context, R.attr.elevationOverlayAccentColor, defaultAccentColor);


    // The surface color falls back to transparent through the same defaultColor.
    int surfaceColor = c_2.f(context, R.attr.colorSurface, defaultColor);

    float density = context.getResources().getDisplayMetrics().density;

    this.enabled = isEnabled;
    this.overlayColor = overlayColor;
    this.accentColor = accentColor;
    this.surfaceColor = surfaceColor;
    this.density = density;
  }

}
