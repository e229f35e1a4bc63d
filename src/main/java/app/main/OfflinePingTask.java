/*
 * Acts as a callback with two untyped fields whose types depend on the method called.
 * deliverResult treats target as a k20 and hands it result.a(). insertAndSchedule treats target as
 * an x61 and payload as a y61, writes one row into offline_buffered_pings, and then calls zze with
 * a wrapped context on whatever l1_2.F returns for that context. Both paths log a RemoteException
 * and do not rethrow it.
 */
package app.main;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.RemoteException;

import h2.g_2;

import java.util.UUID;

import x3.b1_2;
import x3.l1_2;
import x3.m0_2;

import y4.ap1;
import y4.f10;
import y4.k20;
import y4.k90;
import y4.x61;
import y4.y61;

public final class OfflinePingTask implements ap1, z3.d_2 {
    public final Object payload;
    public Object target;

    public OfflinePingTask(Object target, Object payload) {
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void deliverResult(n3.a_2 result) {
        try {
            ((k20) this.target).u(result.a());
        } catch (RemoteException e) {
            k90.e("", e);
        }
    }

    @Override
    public final Object insertAndSchedule(Object sQLiteDatabase) {
        x61 buffer = (x61) this.target;
        y61 ping = (y61) this.payload;
        SQLiteDatabase database = (SQLiteDatabase) sQLiteDatabase;
        ContentValues contentValues = new ContentValues();
        contentValues.put("timestamp", Long.valueOf(ping.a));
        contentValues.put("gws_query_id", ping.b);
        contentValues.put("url", ping.c);
        // Stored as one less than ping.d; for example, a d of 1 is saved as 0.
        contentValues.put("event_state", Integer.valueOf(ping.d - 1));
        database.insert("offline_buffered_pings", null, contentValues);
        m0_2 scheduler = l1_2.F(buffer.p);
        // The zze call is skipped when l1_2.F returns null, but the row inserted above stays
        // either way.
        if (scheduler != null) {
            try {
                Context context = buffer.p;
                scheduler.zze(new w4.b_2<>(context));
            } catch (RemoteException e) {
                b1_2.l("Failed to schedule offline ping sender.", e);
            }
        }
        return null;
    }

    /**
     * Only payload is set here; target stays null.
     */
    public OfflinePingTask(g_2 source) {
        this.payload = source;
    }

    public OfflinePingTask(UUID target, byte[] payload) {
        this.target = target;
        this.payload = payload;
    }

    public OfflinePingTask(k20 target, f10 payload) {
        this.target = target;
        this.payload = payload;
    }
}
