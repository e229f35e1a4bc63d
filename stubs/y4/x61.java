// Stand-in for the ads SDK's offline ping buffer database (the SDK is not served here).
package y4;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class x61 extends SQLiteOpenHelper {
    public final Context p;

    public x61(Context context) {
        super(context, "OfflineUpload.db", null, 1);
        p = context;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE offline_buffered_pings (timestamp INTEGER, gws_query_id TEXT, url TEXT, event_state INTEGER)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
