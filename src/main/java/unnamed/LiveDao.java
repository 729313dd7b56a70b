package unnamed;

import androidx.room.RoomDatabase;

/**
 * The DAO of AppDatabase's Live table; no caller reads or writes that table yet.
 */
public final class LiveDao {

    private final RoomDatabase database;

    public LiveDao(RoomDatabase database) {
        this.database = database;
    }
}
