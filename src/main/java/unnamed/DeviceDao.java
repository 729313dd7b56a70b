package unnamed;

import androidx.room.RoomDatabase;

/**
 * The DAO of AppDatabase's Device table; no caller reads or writes that table yet.
 */
public final class DeviceDao {

    private final RoomDatabase database;

    public DeviceDao(RoomDatabase database) {
        this.database = database;
    }
}
