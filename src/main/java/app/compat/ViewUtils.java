/*
 * Picks one implementation by platform level when the class loads, an API 29 variant on Android 10
 * and above, and routes view helpers through it, including a property that animators can use to
 * drive transition alpha.
 */
package app.compat;

import android.graphics.Rect;
import android.os.Build;
import android.util.Property;
import android.view.View;

import androidx.core.view.ViewCompat;

public final class ViewUtils {
    public static final ViewUtilsImpl IMPL = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new ViewUtilsApi29Impl() : new ViewUtilsImpl();
    /**
     * Reads and writes through IMPL; set unboxes the Float, so a null value throws
     * NullPointerException.
     */
    public static final Property<View, Float> TRANSLATION_ALPHA_PROPERTY = new Property<View, Float>(Float.class, "translationAlpha") {
        @Override
        public Float get(View view) {
            return Float.valueOf(ViewUtils.IMPL.getTransitionAlpha(view));
        }

        @Override
        public void set(View view, Float f) {
            ViewUtils.IMPL.setTransitionAlpha(view, f.floatValue());
        }
    };

    static {
        new Property<View, Rect>(Rect.class, "clipBounds") {
            @Override
            public Rect get(View view) {
                return ViewCompat.getClipBounds(view);
            }

            @Override
            public void set(View view, Rect rect) {
                ViewCompat.setClipBounds(view, rect);
            }
        };
    }

    /**
     * Delegates to IMPL with the four edges in this order.
     */
    public static void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        IMPL.setLeftTopRightBottom(view, left, top, right, bottom);
    }
}
