/*
 * Sets whether a notification action is contextual by passing the flag straight to the platform
 * builder.
 */
package app.compat;

import android.app.Notification;

public final class NotificationActionCompat {
    public static void setContextual(Notification.Action.Builder builder, boolean contextual) {
        builder.setContextual(contextual);
    }
}
