/*
 * Maps a matrix between a view's local coordinates and screen coordinates through the platform
 * View methods, on top of the transition-alpha helpers it inherits; after a NoSuchMethodError a
 * direction does nothing and leaves the matrix as passed in.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.graphics.Matrix;
import android.view.View;

public class MatrixTransformCompat extends TransitionAlphaCompat {
    /**
     * Static, so one failure turns that direction off for every instance for the rest of the
     * process.
     */
    public static boolean TRANSFORM_TO_GLOBAL_SUPPORTED = true;
    public static boolean TRANSFORM_TO_LOCAL_SUPPORTED = true;

    @SuppressLint({"NewApi"})
    public void transformMatrixToGlobal(View view, Matrix matrix) {
        if (TRANSFORM_TO_GLOBAL_SUPPORTED) {
            try {
                view.transformMatrixToGlobal(matrix);
            } catch (NoSuchMethodError unused) {
                TRANSFORM_TO_GLOBAL_SUPPORTED = false;
            }
        }
    }

    @SuppressLint({"NewApi"})
    public void transformMatrixToLocal(View view, Matrix matrix) {
        if (TRANSFORM_TO_LOCAL_SUPPORTED) {
            try {
                view.transformMatrixToLocal(matrix);
            } catch (NoSuchMethodError unused) {
                TRANSFORM_TO_LOCAL_SUPPORTED = false;
            }
        }
    }
}
