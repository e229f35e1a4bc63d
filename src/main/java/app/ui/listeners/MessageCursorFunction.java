package app.ui.listeners;

import android.database.Cursor;

import com.quanoro.application.activity.MainActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

/**
 * This class also has two roles: onComplete casts target to MainActivity, and apply casts it to j3.y.
 */
public final class MessageCursorFunction implements OnCompleteListener, j3.y.a_2 {

	public final Object target;

	public MessageCursorFunction(Object obj) {
		this.target = obj;
	}

	@Override
	public final void onComplete(Task task) {
		MainActivity activity = (MainActivity) this.target;
		activity.clearWebData();
		activity.finish();
	}

	@Override
	public final Object apply(Object obj) {
		j3.y eventStore = (j3.y) this.target;
		Cursor cursor = (Cursor) obj;
		// Pass each row's number and text on with the MESSAGE_TOO_OLD reason.
		while (cursor.moveToNext()) {
			int id = cursor.getInt(0);
			String string = cursor.getString(1);
			eventStore.a(id, f3.c_2.a_2.MESSAGE_TOO_OLD, string);
		}
		return null;
	}
}
