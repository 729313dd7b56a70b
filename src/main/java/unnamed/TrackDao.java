package unnamed;

import androidx.room.RoomDatabase;

/**
 * The DAO of AppDatabase's Track table; no caller reads or writes that table yet.
 */
public final class TrackDao {

    private final RoomDatabase database;

    public TrackDao(RoomDatabase database) {
        this.database = database;
    }
}
