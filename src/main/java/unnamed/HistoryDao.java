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
        db.execSQL("INSERT OR REPLACE INTO `History` (`siteKey`, `vodId`, `vodName`, `vodPic`, `position`, `createTime`) VALUES (?, ?, ?, ?, ?, ?)",
                new Object[]{item.getSiteKey(), item.getVodId(), item.getVodName(), item.getVodPic(), item.getPosition(), item.getCreateTime()});
    }

    /**
     * Every history, the most recently saved first (a replaced row counts as the newer one).
     */
    public List<History> findAll() {
        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        List<History> items = new ArrayList<>();
        try (Cursor cursor = db.query("SELECT * FROM `History` ORDER BY `createTime` DESC, `rowid` DESC")) {
            int siteKey = cursor.getColumnIndexOrThrow("siteKey");
            int vodId = cursor.getColumnIndexOrThrow("vodId");
            int vodName = cursor.getColumnIndexOrThrow("vodName");
            int vodPic = cursor.getColumnIndexOrThrow("vodPic");
            int position = cursor.getColumnIndexOrThrow("position");
            int createTime = cursor.getColumnIndexOrThrow("createTime");
            while (cursor.moveToNext()) {
                History item = new History();
                item.setSiteKey(cursor.getString(siteKey));
                item.setVodId(cursor.getString(vodId));
                item.setVodName(cursor.getString(vodName));
                item.setVodPic(cursor.getString(vodPic));
                item.setPosition(cursor.getLong(position));
                item.setCreateTime(cursor.getLong(createTime));
                items.add(item);
            }
        }
        return items;
    }
}
