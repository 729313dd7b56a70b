package unnamed;

import androidx.room.RoomDatabase;

/**
 * The DAO of AppDatabase's Config table; no caller reads or writes that table yet.
 */
public final class ConfigDao {

    private final RoomDatabase database;

    public ConfigDao(RoomDatabase database) {
        this.database = database;
    }
}
