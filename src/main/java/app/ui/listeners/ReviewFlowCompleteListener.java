package app.ui.listeners;

import android.content.Intent;

import com.quanoro.application.activity.MainActivity;
import com.google.android.play.core.common.PlayCoreDialogWrapperActivity;

import java.util.Objects;
import java.util.concurrent.ExecutorService;

/**
 * One class serves two callbacks. f casts target to MainActivity and h casts it to p5.j_2, so the
 * constructor argument must suit the interface it is used through, or the cast fails.
 */
public final class ReviewFlowCompleteListener implements p5.d_2, p5.a_2 {

	public final Object target;

	public ReviewFlowCompleteListener(Object obj) {
		this.target = obj;
	}

	@Override
	public final void f(p5.i_2 task) {
		MainActivity activity = (MainActivity) this.target;
		// Start the in-app review flow when the review info was obtained; otherwise finish.
		if (task.n()) {
			y6.b_2 reviewInfo = (y6.b_2) task.j();
			y6.f_2 reviewManager = activity.reviewManager;
			p5.y launchTask;
			if (reviewInfo.b()) {
				launchTask = p5.l_2.e(null);
			} else {
				Intent intent = new Intent(activity, PlayCoreDialogWrapperActivity.class);
				intent.putExtra("confirmation_intent", reviewInfo.a());
				intent.putExtra("window_flags", activity.getWindow().getDecorView().getWindowSystemUiVisibility());
				p5.j_2 completionSource = new p5.j_2<>();
				intent.putExtra("result_receiver", new y6.e_2(reviewManager.b, completionSource));
				activity.startActivity(intent);
				launchTask = completionSource.a;
			}
			// Both branches end in MessageCursorFunction, which finishes the activity when
			// launchTask calls back.
			launchTask.q(new MessageCursorFunction(activity));
		} else {
			task.m();
			activity.prepareToFinish();
			activity.finish();
		}
	}

	@Override
	public final Object h(p5.i_2 task) {
		p5.j_2 completionSource = (p5.j_2) this.target;
		ExecutorService executor = n7.n0_2.a;
		if (task.n()) {
			completionSource.d(task.j());
		} else {
			Exception exception = task.i();
			// If the failed task carries no exception, this throws NullPointerException, so c
			// never receives null.
			Objects.requireNonNull(exception);
			completionSource.c(exception);
		}
		return null;
	}
}
