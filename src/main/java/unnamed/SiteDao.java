package unnamed;

import androidx.room.RoomDatabase;

/**
 * The DAO of AppDatabase's Site table; no caller reads or writes that table yet.
 */
public final class SiteDao {

    private final RoomDatabase database;

    public SiteDao(RoomDatabase database) {
        this.database = database;
    }
}
