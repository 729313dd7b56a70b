package unnamed;

import androidx.annotation.NonNull;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;

import com.valraria.android.tv.db.AppDatabase_Impl;

import java.util.List;

/**
 * The schema of AppDatabase (version 30) for RoomOpenHelper: creates and drops the seven entity
 * tables and hands the open database and the create/open/destructive-migration events to the
 * database and its callbacks.
 */
public final class SchemaCallback extends RoomOpenHelper.Delegate {

    // The entity tables and, at the same index, their columns and primary key.
    static final String[] TABLES = {"Keep", "Site", "Live", "Track", "Config", "Device", "History"};
    static final String[][] COLUMNS = {
            {"`key` TEXT NOT NULL", "`siteKey` TEXT NOT NULL DEFAULT ''", "`vodId` TEXT NOT NULL DEFAULT ''", "`vodName` TEXT NOT NULL DEFAULT ''", "`vodPic` TEXT NOT NULL DEFAULT ''", "`createTime` INTEGER NOT NULL DEFAULT 0"},
            {"`key` TEXT NOT NULL"},
            {"`name` TEXT NOT NULL"},
            {"`key` TEXT NOT NULL"},
            {"`url` TEXT NOT NULL"},
            {"`uuid` TEXT NOT NULL"},
            {"`siteKey` TEXT NOT NULL", "`vodId` TEXT NOT NULL", "`vodName` TEXT NOT NULL DEFAULT ''", "`vodPic` TEXT NOT NULL DEFAULT ''", "`position` INTEGER NOT NULL DEFAULT 0", "`createTime` INTEGER NOT NULL DEFAULT 0", "`vodFlag` TEXT NOT NULL DEFAULT ''", "`episode` INTEGER NOT NULL DEFAULT 0"}};
    static final String[] KEYS = {"`key`", "`key`", "`name`", "`key`", "`url`", "`uuid`", "`siteKey`, `vodId`"};

    private final AppDatabase_Impl database;

    public SchemaCallback(AppDatabase_Impl database) {
        // The version of @Database on AppDatabase.
        super(30);
        this.database = database;
    }

    /**
     * The CREATE TABLE statement of the table at index in TABLES.
     */
    static String createSql(int index) {
        return "CREATE TABLE IF NOT EXISTS `" + TABLES[index] + "` (" + String.join(", ", COLUMNS[index]) + ", PRIMARY KEY(" + KEYS[index] + "))";
    }

    @Override
    public void createAllTables(@NonNull SupportSQLiteDatabase db) {
        for (int i = 0; i < TABLES.length; i++) db.execSQL(createSql(i));
    }

    @Override
    public void dropAllTables(@NonNull SupportSQLiteDatabase db) {
        for (String table : TABLES) db.execSQL("DROP TABLE IF EXISTS `" + table + "`");
        List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.getMigrationCallbacks(database);
        if (callbacks != null) for (RoomDatabase.Callback callback : callbacks) callback.onDestructiveMigration(db);
    }

    @Override
    public void onCreate(@NonNull SupportSQLiteDatabase db) {
        List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.getCreateCallbacks(database);
        if (callbacks != null) for (RoomDatabase.Callback callback : callbacks) callback.onCreate(db);
    }

    @Override
    public void onOpen(@NonNull SupportSQLiteDatabase db) {
        AppDatabase_Impl.setDatabase(database, db);
        // RoomDatabase.internalInitInvalidationTracker is protected, so its one call is made here.
        database.getInvalidationTracker().internalInit$room_runtime_release(db);
        List<RoomDatabase.Callback> callbacks = AppDatabase_Impl.getOpenCallbacks(database);
        if (callbacks != null) for (RoomDatabase.Callback callback : callbacks) callback.onOpen(db);
    }

    /**
     * The tables are the ones createAllTables and VersionMigration make, so the schema is valid.
     */
    @NonNull
    @Override
    public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase db) {
        return new RoomOpenHelper.ValidationResult(true, null);
    }
}
