/*
 * Each method takes the writable database from the RoomDatabase's open helper and runs raw SQL.
 * Writes use INSERT OR REPLACE, which swaps out a row instead of failing when a unique key
 * conflicts. Reads share query, which turns each cursor row into a new History. find returns null
 * and findAll an empty list when no row matches.
 */
package unnamed;

import android.database.Cursor;

import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.valraria.android.tv.bean.History;

import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes the History table of AppDatabase.
 */
public final class HistoryDao {

    private final RoomDatabase database;

    public HistoryDao(RoomDatabase database) {
        this.database = database;
    }

    /**
     * Stores the history, replacing the row of the same site and vod.
     */
    public void insertOrUpdate(History item) {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        // The argument order must match the column list. position and createTime are bound as
        // longs and episode as an int, the same types query reads back.
        db.execSQL("INSERT OR REPLACE INTO `History` (`siteKey`, `vodId`, `vodName`, `vodPic`, `position`, `createTime`, `vodFlag`, `episode`) VALUES (?, ?, ?, ?, ?, ?, ?, ?)",
                new Object[]{item.getSiteKey(), item.getVodId(), item.getVodName(), item.getVodPic(), item.getPosition(), item.getCreateTime(), item.getVodFlag(), item.getEpisode()});
    }

    /**
     * Every history, the most recently saved first (a replaced row counts as the newer one).
     */
    public List<History> findAll() {
        // Rows with the same createTime are ordered by rowid, so the row inserted later comes
        // first.
        return query("SELECT * FROM `History` ORDER BY `createTime` DESC, `rowid` DESC");
    }

    /** The history of one vod of a site, or null when it was never watched. */
    public History find(String siteKey, String vodId) {
        // This SELECT has no ORDER BY, so if several rows matched, the first one SQLite returned
        // would be used.
        List<History> items = query("SELECT * FROM `History` WHERE `siteKey` = ? AND `vodId` = ?", siteKey, vodId);
        return items.isEmpty() ? null : items.get(0);
    }

    private List<History> query(String sql, Object... args) {
        // Reads also open the writable database; the open helper creates or upgrades the file the
        // first time it is used.
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        List<History> items = new ArrayList<>();
        // try-with-resources closes the cursor even when a column lookup or a getter throws.
        try (Cursor cursor = db.query(sql, args)) {
            // Column indexes are looked up once, before the loop. getColumnIndexOrThrow throws
            // IllegalArgumentException if the result lacks a column, so query expects SELECT *
            // over History.
            int siteKeyColumn = cursor.getColumnIndexOrThrow("siteKey");
            int vodIdColumn = cursor.getColumnIndexOrThrow("vodId");
            int vodNameColumn = cursor.getColumnIndexOrThrow("vodName");
            int vodPicColumn = cursor.getColumnIndexOrThrow("vodPic");
            int positionColumn = cursor.getColumnIndexOrThrow("position");
            int createTimeColumn = cursor.getColumnIndexOrThrow("createTime");
            int vodFlagColumn = cursor.getColumnIndexOrThrow("vodFlag");
            int episodeColumn = cursor.getColumnIndexOrThrow("episode");
            while (cursor.moveToNext()) {
                History item = new History();
                item.setSiteKey(cursor.getString(siteKeyColumn));
                item.setVodId(cursor.getString(vodIdColumn));
                item.setVodName(cursor.getString(vodNameColumn));
                item.setVodPic(cursor.getString(vodPicColumn));
                item.setPosition(cursor.getLong(positionColumn));
                item.setCreateTime(cursor.getLong(createTimeColumn));
                item.setVodFlag(cursor.getString(vodFlagColumn));
                item.setEpisode(cursor.getInt(episodeColumn));
                items.add(item);
            }
        }
        // The list is empty, never null, when no row matched.
        return items;
    }
}
