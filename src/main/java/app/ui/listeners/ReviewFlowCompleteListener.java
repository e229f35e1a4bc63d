package app.ui.listeners;

import com.quanoro.application.activity.MainActivity;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;

import java.util.Objects;

/**
 * One class serves two callbacks. onComplete casts target to MainActivity and then(task) casts it to
 * TaskCompletionSource, so the constructor argument must suit the interface it is used through, or
 * the cast fails.
 */
public final class ReviewFlowCompleteListener implements OnCompleteListener<ReviewInfo>, Continuation {

	public final Object target;

	public ReviewFlowCompleteListener(Object obj) {
		this.target = obj;
	}

	@Override
	public final void onComplete(Task<ReviewInfo> task) {
		MainActivity activity = (MainActivity) this.target;
		// Start the in-app review flow when the review info was obtained; otherwise finish.
		if (task.isSuccessful()) {
			ReviewInfo reviewInfo = task.getResult();
			ReviewManager reviewManager = activity.reviewManager;
			Task<Void> launchTask = reviewManager.launchReviewFlow(activity, reviewInfo);
			// MessageCursorFunction finishes the activity when launchTask calls back.
			launchTask.addOnCompleteListener(new MessageCursorFunction(activity));
		} else {
			activity.clearWebData();
			activity.finish();
		}
	}

	@Override
	public final Object then(Task task) {
		TaskCompletionSource completionSource = (TaskCompletionSource) this.target;
		if (task.isSuccessful()) {
			completionSource.setResult(task.getResult());
		} else {
			Exception exception = task.getException();
			// If the failed task carries no exception, this throws NullPointerException, so
			// setException never receives null.
			Objects.requireNonNull(exception);
			completionSource.setException(exception);
		}
		return null;
	}
}
