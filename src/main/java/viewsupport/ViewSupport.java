package viewsupport;

import android.graphics.Rect;
import android.view.View;

public final class ViewSupport {
    public static final class ClipBoundsAccess {
        public static Rect getClipBounds(View view) {
            return view.getClipBounds();
        }

        public static void setClipBounds(View view, Rect rect) {
            view.setClipBounds(rect);
        }
    }
}
