/*
 * Reads and writes a view's transition alpha, and falls back to the plain alpha property once the
 * platform method turns out to be missing.
 */
package app.compat;

import android.annotation.SuppressLint;
import android.view.View;

import common.BaseViewCompat;

public class TransitionAlphaCompat extends BaseViewCompat {
    /**
     * Shared by both methods and every instance: the first NoSuchMethodError from either one sends
     * all later calls to getAlpha or setAlpha.
     */
    public static boolean TRANSITION_ALPHA_SUPPORTED = true;

    @SuppressLint({"NewApi"})
    public float getTransitionAlpha(View view) {
        if (TRANSITION_ALPHA_SUPPORTED) {
            try {
                return view.getTransitionAlpha();
            } catch (NoSuchMethodError unused) {
                TRANSITION_ALPHA_SUPPORTED = false;
            }
        }
        return view.getAlpha();
    }

    @SuppressLint({"NewApi"})
    public void setTransitionAlpha(View view, float alpha) {
        if (TRANSITION_ALPHA_SUPPORTED) {
            try {
                view.setTransitionAlpha(alpha);
                return;
            } catch (NoSuchMethodError unused) {
                TRANSITION_ALPHA_SUPPORTED = false;
            }
        }
        view.setAlpha(alpha);
    }
}
