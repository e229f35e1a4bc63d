/*
 * Holds a floating action button and a material button from a coordinator-layout view; the root
 * passed to the constructor is not kept.
 */
package app.main;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabButtonBinding {

    public final FloatingActionButton fab;

    public final MaterialButton button;

    public FabButtonBinding(CoordinatorLayout root,
            FloatingActionButton fab, MaterialButton button) {
                this.fab = fab;
            this.button = button;
    }

}
