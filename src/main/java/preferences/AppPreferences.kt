/*
 * Reading prefs before any screen assigns it throws UninitializedPropertyAccessException, because
 * it is lateinit.
 */
package preferences

import android.content.SharedPreferences

/**
 * The app's shared preferences, set by the screen that opens them and read by its listeners.
 */
object AppPreferences {
    lateinit var prefs: SharedPreferences
}
