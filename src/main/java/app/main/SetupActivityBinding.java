/*
 * Holds typed references to the setup screen's views, all looked up once when the layout is
 * inflated. inflate() builds the view tree, find() resolves each ID and fails at once when a view
 * is absent, and the constructor stores the results in final fields. SetupActivity calls inflate,
 * makes getRoot() its content view and then sets a listener on each field.
 */
package app.main;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ScrollView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.quanoro.android.apps.mediabook.R;
import com.google.android.material.bottomappbar.BottomAppBar;

public final class SetupActivityBinding {

    public final CoordinatorLayout root;

    public final BottomAppBar bottomBar;

    public final ScrollView scrollView;

    /**
     * Each of these must exist in activity_setup, or inflate fails before any listener is set.
     */
    public final Button cameraBtn, locationBtn, mediaBtn, notificationBtn, notificationPolicyBtn,
            overlayBtn, termsBtn, privacyBtn, riskInfoBtn, completeBtn;

    /**
     * Inflated with no parent and not attached, so the caller must attach getRoot() itself. Every
     * required view is checked in turn.
     */
    public static SetupActivityBinding inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_setup, null, false);
        // The layout's root must be a CoordinatorLayout, or this cast throws ClassCastException.
        return new SetupActivityBinding((CoordinatorLayout) view, find(view, R.id.bottom_bar),
                find(view, R.id.setup_scroll), find(view, R.id.camera_btn), find(view, R.id.location_btn),
                find(view, R.id.media_btn), find(view, R.id.notification_btn),
                find(view, R.id.notification_policy_btn), find(view, R.id.overlay_btn),
                find(view, R.id.terms_btn), find(view, R.id.privacy_btn), find(view, R.id.risk_info_btn),
                find(view, R.id.complete_btn));
    }

    // The message names the first missing view, e.g. "<package>:id/camera_btn".
    private static <T extends View> T find(View view, int id) {
        // T is erased at run time, so a view of the wrong class is not caught here; it throws
        // ClassCastException in inflate, where the result is passed to the constructor.
        T found = view.findViewById(id);
        if (found == null) {
            // The name is looked up only on failure, so the normal path costs one findViewById per
            // view; getResourceName itself throws Resources.NotFoundException for an ID it cannot
            // resolve.
            String missingId = view.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }
        return found;
    }

    /**
     * Stores the views as given, with no null checks; only inflate guarantees that they are
     * present.
     */
    public SetupActivityBinding(CoordinatorLayout root, BottomAppBar bottomBar, ScrollView scrollView,
            Button cameraBtn, Button locationBtn, Button mediaBtn, Button notificationBtn,
            Button notificationPolicyBtn, Button overlayBtn, Button termsBtn, Button privacyBtn,
            Button riskInfoBtn, Button completeBtn) {
        this.root = root;
        this.bottomBar = bottomBar;
        this.scrollView = scrollView;
        this.cameraBtn = cameraBtn;
        this.locationBtn = locationBtn;
        this.mediaBtn = mediaBtn;
        this.notificationBtn = notificationBtn;
        this.notificationPolicyBtn = notificationPolicyBtn;
        this.overlayBtn = overlayBtn;
        this.termsBtn = termsBtn;
        this.privacyBtn = privacyBtn;
        this.riskInfoBtn = riskInfoBtn;
        this.completeBtn = completeBtn;
    }

    public final CoordinatorLayout getRoot() {
        return root;
    }

}
