/*
 * Chooses once, when the class loads, between the legacy accessor for AndroidVersion.majorVersion
 * below 9 and the modern accessor otherwise. The choice is exposed through accessor for
 * makeAccessible calls.
 */
package reflect.compat;

import java.lang.reflect.AccessibleObject;

import app.platform.AndroidVersion;

public abstract class ReflectionAccessor {

    public static final ReflectionAccessor accessor = (AndroidVersion.majorVersion < 9)
            ? new LegacyReflectionAccessor()
            : new ModernReflectionAccessor();

    public abstract void makeAccessible(AccessibleObject accessibleObject);
}
