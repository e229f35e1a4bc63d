/*
 * Replaces the base class's four separate setters with View's single setLeftTopRightBottom call,
 * which exists only from API 29.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.view.View;

public class ViewUtilsApi29Impl extends ViewUtilsImpl {
    @SuppressLint({"NewApi"})
    @Override
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeftTopRightBottom(left, top, right, bottom);
    }
}
