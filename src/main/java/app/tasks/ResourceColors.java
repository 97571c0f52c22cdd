/*
 * Reads a color resource without applying any theme.
 */
package app.tasks;

import android.content.res.Resources;

public final class ResourceColors {

    public static int getColorCompat(Resources resources, int colorRes) {
        // Passing a null theme means theme attributes are not resolved.
        return resources.getColor(colorRes, null);
    }
}
