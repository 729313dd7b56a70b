package unnamed;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.HashSet;
import java.util.Set;

/**
 * One upgrade step of AppDatabase (startVersion to endVersion). Each step brings the tables to the
 * current schema while keeping their rows: it creates a missing table and adds a missing column
 * with its default. Kind is the step's number in AppDatabase's list.
 */
public final class VersionMigration extends Migration {

    public final int kind;

    public VersionMigration(int startVersion, int endVersion, int kind) {
        super(startVersion, endVersion);
        this.kind = kind;
    }

    @Override
    public void migrate(@NonNull SupportSQLiteDatabase db) {
        for (int i = 0; i < SchemaCallback.TABLES.length; i++) {
            String table = SchemaCallback.TABLES[i];
            db.execSQL(SchemaCallback.createSql(i));
            Set<String> present = new HashSet<>();
            try (Cursor cursor = db.query("PRAGMA table_info(`" + table + "`)")) {
                int name = cursor.getColumnIndexOrThrow("name");
                while (cursor.moveToNext()) present.add(cursor.getString(name));
            }
            for (String column : SchemaCallback.COLUMNS[i]) {
                // Each definition starts with the column name in backticks.
                if (!present.contains(column.substring(1, column.indexOf('`', 1)))) db.execSQL("ALTER TABLE `" + table + "` ADD COLUMN " + column);
            }
        }
    }
}
