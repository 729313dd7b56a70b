package unnamed;

import androidx.room.RoomDatabase;

/**
 * The DAO of AppDatabase's Keep table; no caller reads or writes that table yet.
 */
public final class KeepDao {

    private final RoomDatabase database;

    public KeepDao(RoomDatabase database) {
        this.database = database;
    }
}
