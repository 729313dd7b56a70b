/*
 * CursorFactory for SQLiteDatabase queries with two modes chosen by kind. Kind 0 binds a
 * SupportSQLiteQuery's arguments into the framework query through a FrameworkSQLiteProgram
 * wrapper, then returns a plain SQLiteCursor. Any other kind hands cursor creation to a Function4
 * that takes the database, driver, edit table and query.
 */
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

public final class SupportCursorFactory implements SQLiteDatabase.CursorFactory {
    public final int kind;
    public final Object target;

    public SupportCursorFactory(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.database.sqlite.SQLiteDatabase.CursorFactory
    public final Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
        switch (this.kind) {
            case 0:
                ((SupportSQLiteQuery) this.target).bindTo(new FrameworkSQLiteProgram(query));
                return new SQLiteCursor(driver, editTable, query);
            default:
                // The function's result is cast to Cursor, and any other return type throws
                // ClassCastException.
                return (Cursor) ((Function4) this.target).invoke(db, driver, editTable, query);
        }
    }
}
