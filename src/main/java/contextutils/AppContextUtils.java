/*
 * Resolves a theme colour through Material's attribute lookup, with a fixed fallback.
 */
package contextutils;

import android.content.Context;
import android.graphics.Color;

import com.google.android.material.color.MaterialColors;

public final class AppContextUtils {
    /** The theme's window background colour, white when the theme sets none. */
    public static int getBackgroundColor(Context context) {
        // Resolved against the given context's theme, so an activity context and the application
        // context can give different colours.
        return MaterialColors.getColor(context, android.R.attr.colorBackground, Color.WHITE);
    }
}
