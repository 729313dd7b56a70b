package unnamed;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import androidx.sqlite.db.SupportSQLiteQuery;
import androidx.sqlite.db.framework.FrameworkSQLiteDatabase;
import androidx.sqlite.db.framework.FrameworkSQLiteProgram;

import kotlin.jvm.functions.Function4;

/**
 * Cursor factory whose target type depends on kind: kind 0 needs a SupportSQLiteQuery, and any
 * other kind needs a Function4.
 */
public final class SupportCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int kind;
    public final Object target;

    public SupportCursorFactory(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase sQLiteDatabase, SQLiteCursorDriver sQLiteCursorDriver, String str, SQLiteQuery sQLiteQuery) {
        // A mismatched target throws ClassCastException only here, when a cursor is created, not
        // in the constructor.
        switch (this.kind) {
            case 0:
                ((SupportSQLiteQuery) this.target).bindTo(new FrameworkSQLiteProgram(sQLiteQuery));
                return new SQLiteCursor(sQLiteCursorDriver, str, sQLiteQuery);
            default:
                return (Cursor) ((Function4) this.target).invoke(sQLiteDatabase, sQLiteCursorDriver, str, sQLiteQuery);
        }
    }
}
