/*
 * Each method runs raw SQL on the writable database taken from the RoomDatabase's open helper.
 * insert writes a row, delete removes rows by key, and find and findAll read through query, which
 * builds one Keep for each cursor row. find returns null and findAll an empty list when nothing
 * matches.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.valraria.android.tv.bean.Keep;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the Keep table of AppDatabase.
 */
public final class KeepDao {

    private final RoomDatabase database;

    public KeepDao(RoomDatabase database) {
        this.database = database;
    }

    public void insert(Keep item) {
        // On a unique-key conflict, INSERT OR REPLACE removes the old row and inserts this one, so
        // insert can also update a row. createTime is bound as a long, the same type query reads
        // back.
        database.getOpenHelper().getWritableDatabase().execSQL("INSERT OR REPLACE INTO `Keep` (`key`, `siteKey`, `vodId`, `vodName`, `vodPic`, `createTime`) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{item.getKey(), item.getSiteKey(), item.getVodId(), item.getVodName(), item.getVodPic(), item.getCreateTime()});
    }

    public void delete(String key) {
        // Deleting a key that is not stored changes no row and does not throw.
        database.getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `Keep` WHERE `key` = ?", new Object[]{key});
    }

    /** The kept vod of that key, or null. */
    public Keep find(String key) {
        List<Keep> items = query("SELECT * FROM `Keep` WHERE `key` = ?", key);
        return items.isEmpty() ? null : items.get(0);
    }

    /** Every kept vod, the latest kept first. */
    public List<Keep> findAll() {
        // Rows with the same createTime are ordered by rowid, so the row inserted later comes
        // first.
        return query("SELECT * FROM `Keep` ORDER BY `createTime` DESC, `rowid` DESC");
    }

    private List<Keep> query(String sql, Object... args) {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        List<Keep> items = new ArrayList<>();
        try (Cursor cursor = db.query(sql, args)) {
            while (cursor.moveToNext()) {
                Keep item = new Keep();
                // Each lookup throws IllegalArgumentException if the result does not have that
                // column, so query expects SELECT * over Keep.
                item.setKey(cursor.getString(cursor.getColumnIndexOrThrow("key")));
                item.setSiteKey(cursor.getString(cursor.getColumnIndexOrThrow("siteKey")));
                item.setVodId(cursor.getString(cursor.getColumnIndexOrThrow("vodId")));
                item.setVodName(cursor.getString(cursor.getColumnIndexOrThrow("vodName")));
                item.setVodPic(cursor.getString(cursor.getColumnIndexOrThrow("vodPic")));
                item.setCreateTime(cursor.getLong(cursor.getColumnIndexOrThrow("createTime")));
                items.add(item);
            }
        }
        // The list is empty, never null, when no row matched.
        return items;
    }
}
