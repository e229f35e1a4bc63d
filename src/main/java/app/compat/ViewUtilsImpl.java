/*
 * Sets a view's bounds edge by edge through View's public setters, left, top, right and bottom in
 * turn; subclasses may replace this.
 */
package app.compat;

import android.view.View;

public class ViewUtilsImpl extends MatrixTransformCompat {
    public void setLeftTopRightBottom(View view, int left, int top, int right, int bottom) {
        view.setLeft(left);
        view.setTop(top);
        view.setRight(right);
        view.setBottom(bottom);
    }
}
