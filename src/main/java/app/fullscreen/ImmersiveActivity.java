package app.fullscreen;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Window;

import d.c_2;

import e.a_2;
import e.d_2;
import e.s_2;

import n0.w1_2;
import n0.y1_2;
import n0.z1_2;

public class ImmersiveActivity extends d_2 {

    @Override
    public final void onStart() {
        super.onStart();
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new k0.a_2(this) : new k0.b_2(this)).a();

        Rect screenBounds;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            screenBounds = z1.a_2.b(this);
        } else {
            // Before API 30 the real display size is used, which includes the area taken by system
            // bars, so this rect always starts at 0,0.
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            int width = size.x;
            int height = size.y;
            screenBounds = new Rect(0, 0, width, height);
        }

        z1_2 windowInsetsCompat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                throw sneakyThrow(new Exception("Incompatible SDK version"));
            }
            windowInsetsCompat = z1.a_2.a.a(this);
        } else {
            windowInsetsCompat = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ? new z1_2.d_2()
                    : Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q ? new z1_2.c_2()
                    : new z1_2.b_2()).b();
        }

        // Validate the bounds before using them
        if (screenBounds.left > screenBounds.right) {
            // Rect.width() and height() return right minus left and bottom minus top, which go
            // negative for inverted bounds.
            String message = c_2.a("Left must be less than or equal to right, left: ", screenBounds.left, ", right: ", screenBounds.right);
            throw new IllegalArgumentException(message.toString());
        }
        if (screenBounds.top > screenBounds.bottom) {
            String message = c_2.a("top must be less than or equal to bottom, top: ", screenBounds.top, ", bottom: ", screenBounds.bottom);
            throw new IllegalArgumentException(message.toString());
        }

        int widthDp = Math.min(
            new Rect(
                screenBounds.left,
                screenBounds.top,
                screenBounds.right,
                screenBounds.bottom
            ).width(),
            new Rect(
                screenBounds.left,
                screenBounds.top,
                screenBounds.right,
                screenBounds.bottom
            ).height()
        );
        float screenWidthPx = getResources().getDisplayMetrics().density;

        // FULL_USER allows every orientation the sensor reports but still honors the user's
        // rotation lock.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

        // Apply the window setting through the helper matching the Android version
        Window window = getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            y1_2.a(window, true);
        } else {
            w1_2.a(window, true);
        }

        // Adjust the action bar and set display option bit 4 (home as up)
        a_2 actionBar = t();
        if (actionBar != null) {
            ((s_2) actionBar).e.j();
        }
        if (actionBar != null) {
            s_2 decorActionBar = (s_2) actionBar;
            int displayOptions = decorActionBar.e.p();
            decorActionBar.h = true;
            // This clears and then sets the 4 bit and leaves every other bit as it was; for
            // example, options 10 (binary 1010) become 14 (1110).
            decorActionBar.e.n(displayOptions & ~4 | 4);
        }
    }

    @Override
    public final void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
    }

    @Override
    public final void onTrimMemory(int level) {
        super.onTrimMemory(level);
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased and never checked, so the checked exception propagates unwrapped. The
        // method never returns, and its RuntimeException return type lets callers write throw in
        // front of the call.
        throw (T) thrown;
    }
}
