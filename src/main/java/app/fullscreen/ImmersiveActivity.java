/*
 * Sets up an activity on each start: installs the splash screen, reads window bounds and insets
 * through the API the running Android version offers, and rejects inverted bounds. It then sets
 * the orientation, system-bar fitting and the action bar's up arrow. The other lifecycle callbacks
 * only delegate to the superclass.
 */
package app.fullscreen;

import android.content.pm.ActivityInfo;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Build;
import android.view.Display;
import android.view.Window;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.splashscreen.SplashScreen;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;

public class ImmersiveActivity extends AppCompatActivity {

    @Override
    public final void onStart() {
        super.onStart();
        // Runs on every start, not only the first, since onStart repeats whenever the activity
        // becomes visible again.
        SplashScreen.installSplashScreen(this);

        Rect screenBounds;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            // From API 30 the bounds come from the current window metrics; older versions use the
            // display's real size anchored at the origin, so a 1080 by 2400 display yields Rect(0,
            // 0, 1080, 2400).
            screenBounds = getWindowManager().getCurrentWindowMetrics().getBounds();
        } else {
            Display display = getWindowManager().getDefaultDisplay();
            Point size = new Point();
            display.getRealSize(size);
            int width = size.x;
            int height = size.y;
            screenBounds = new Rect(0, 0, width, height);
        }

        WindowInsetsCompat windowInsetsCompat;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                throw sneakyThrow(new Exception("Incompatible SDK version"));
            }
            windowInsetsCompat = WindowInsetsCompat.toWindowInsetsCompat(getWindowManager().getCurrentWindowMetrics().getWindowInsets());
        } else {
            // Before API 30 the insets are an empty default built without querying the window.
            windowInsetsCompat = new WindowInsetsCompat.Builder().build();
        }

        // Validate the bounds
        if (screenBounds.left > screenBounds.right) {
            // An inverted rectangle such as left 100, right 50 throws here, ending onStart before
            // the orientation and window settings are applied.
            String message = "Left must be less than or equal to right, left: " + screenBounds.left + ", right: " + screenBounds.right;
            throw new IllegalArgumentException(message);
        }
        if (screenBounds.top > screenBounds.bottom) {
            String message = "top must be less than or equal to bottom, top: " + screenBounds.top + ", bottom: " + screenBounds.bottom;
            throw new IllegalArgumentException(message);
        }

        // Follows the sensor across all four orientations while honoring the user's rotation lock.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_USER);

        // Apply the window setting through the helper matching the Android version
        Window window = getWindow();
        // True keeps the content laid out inside the system bars rather than behind them.
        WindowCompat.setDecorFitsSystemWindows(window, true);

        // Adjust the action bar and set display option bit 4 (home as up)
        ActionBar actionBar = getSupportActionBar();
        // The support action bar is null when the theme provides none, so the up arrow is skipped
        // then.
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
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
        throw (T) thrown;
    }
}
