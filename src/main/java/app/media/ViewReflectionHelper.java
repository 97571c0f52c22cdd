/*
 * Gathers unrelated helpers on one class. Static reflection handles to View's hidden setFrame
 * method and mViewFlags field are looked up once, cached and reused on every call. There are also
 * byte-range comparison and bounds-check utilities, shared singletons and attribute tables. The
 * class also serves as a home-mode factory, a refresh callback and a value supplier.
 */
package app.media;

import android.net.Uri;
import android.view.View;

import com.applovin.sdk.R;

import app.flags.FlagDefaults;
import app.flags.FlagOverrides;
import app.flags.FlagRegistry;
import app.media2.CompactHomeMode;
import app.media2.ExpandedHomeMode;
import app.media2.HomeMode;
import app.media2.HomeModeFactory;
import app.media2.ObjectCallback;
import app.media2.ObjectPool;
import app.media2.Refreshable;
import app.media2.StandardHomeMode;
import app.support.SharedObject;
import app.text.StringUtils;
import app.values.ValueSupplier;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

public class ViewReflectionHelper implements HomeModeFactory, ObjectCallback, ValueSupplier {
    /**
     * The lookup result is cached here; it stays null if the method is absent, and the flag stops
     * a repeat lookup.
     */
    public static Method setFrameMethod;
    public static boolean setFrameMethodFetched;
    /**
     * Handled like setFrameMethod: looked up once and null if missing.
     */
    public static Field viewFlagsField;
    public static boolean viewFlagsFieldFetched;
    public static final int[] coordinatorLayoutAttrs = {R.attr.keylines, R.attr.statusBarBackground};
    public static final int[] layoutParamsAttrs = {android.R.attr.layout_gravity, R.attr.layout_anchor,
            R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges,
            R.attr.layout_insetEdge, R.attr.layout_keyline};
    public static final ViewReflectionHelper defaultInstance = new ViewReflectionHelper();
    public static final ViewReflectionHelper sharedInstance = new ViewReflectionHelper();
    public static final ObjectPool pool = new ObjectPool(5);
    public static final SharedObject sharedObject = new SharedObject();
    public static final FlagDefaults flagDefaults = new FlagDefaults();
    public static final FlagOverrides flagOverrides = new FlagOverrides();
    public static final ViewReflectionHelper cachedInstance = new ViewReflectionHelper();

    /**
     * Compares byteCount bytes starting at each offset; the caller must keep both ranges inside
     * their arrays, since nothing here checks bounds.
     */
    public static final boolean arrayRangeEquals(int leftOffset, int rightOffset, int byteCount, byte[] left,
            byte[] right) {
        for (int index = 0; index < byteCount; index++) {
            if (left[index + leftOffset] != right[index + rightOffset]) {
                return false;
            }
        }
        return true;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // ORing the offset and byteCount yields a negative result if either is negative. Writing
        // size - offset avoids the overflow that offset + byteCount could cause; for example size
        // 10, offset 4 and byteCount 7 give 6 < 7, so the check throws.
        if ((offset | byteCount) < 0L || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(StringUtils.newBuilderWithLong("size=", size, " offset=")
                    .append(offset).append(" byteCount=").append(byteCount).toString());
        }
    }

    @Override
    public HomeMode[] createHomeModes(Uri uri, Map map) {
        // Ignores both arguments and builds a new array of three modes on each call.
        return new HomeMode[]{new StandardHomeMode(), new CompactHomeMode(), new ExpandedHomeMode()};
    }

    public void setViewFrame(View view, int left, int top, int right, int bottom) {
        // Only the first call reflects, and it marks the lookup done even when the method is
        // missing.
        if (!setFrameMethodFetched) {
            try {
                Class<View> viewClass = View.class;
                Class[] parameterTypes = new Class[4];
                Class<Integer> intClass = int.class;
                parameterTypes[0] = intClass;
                parameterTypes[1] = intClass;
                parameterTypes[2] = intClass;
                parameterTypes[3] = intClass;
                (ViewReflectionHelper.setFrameMethod = viewClass.getDeclaredMethod("setFrame", parameterTypes))
                        .setAccessible(true);
            } catch (NoSuchMethodException e) {
                // without setFrame the call below is skipped
            }
            setFrameMethodFetched = true;
        }
        Method method = ViewReflectionHelper.setFrameMethod;
        if (method != null) {
            try {
                method.invoke(view, left, top, right, bottom);
            } catch (IllegalAccessException e) {
                // inaccessible method: leave the frame unchanged
            } catch (InvocationTargetException e) {
                // An exception thrown inside setFrame is unwrapped and rethrown unchecked.
                throw new RuntimeException(e.getCause());
            }
        }
    }

    /**
     * Writes a visibility value straight into mViewFlags; no listener is notified.
     */
    public void setVisibilityFlags(int visibility, View view) {
        if (!viewFlagsFieldFetched) {
            try {
                (ViewReflectionHelper.viewFlagsField = View.class.getDeclaredField("mViewFlags")).setAccessible(true);
            } catch (NoSuchFieldException e) {
                // without the field the flags are left as they are
            }
            viewFlagsFieldFetched = true;
        }
        Field field = ViewReflectionHelper.viewFlagsField;
        if (field != null) {
            try {
                int flags = field.getInt(view);
                // replace only the visibility bits, keep every other flag
                ViewReflectionHelper.viewFlagsField.setInt(view, visibility | flags & ~0xc);
            } catch (IllegalAccessException e) {
                // inaccessible field: leave the flags unchanged
            }
        }
    }

    @Override
    public Object get() {
        // The long value is narrowed to int, losing its upper 32 bits, and then boxed as an
        // Integer.
        return (int) FlagRegistry.current.values().longValue();
    }

    @Override
    public void invoke(Object o) {
        ((Refreshable) o).refresh();
    }
}
