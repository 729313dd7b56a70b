/*
 * Defines the app's Room database over seven entity tables and keeps one shared instance of it.
 * getInstance builds it on first use from the application object and returns the same object
 * afterwards. The build registers migrations step by step from version 11 up to the declared
 * version 30. Each abstract DAO getter is supplied by the Room implementation class. getBackupDate
 * turns a preference and the timestamp of a file under Path.tv() into a short label.
 */
package com.valraria.android.tv.db;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.github.catvod.utils.Path;
import com.github.catvod.utils.Prefers;
import com.valraria.android.tv.App;
import com.valraria.android.tv.R;
import com.valraria.android.tv.bean.Config;
import com.valraria.android.tv.bean.Device;
import com.valraria.android.tv.bean.History;
import com.valraria.android.tv.bean.Keep;
import com.valraria.android.tv.bean.Live;
import com.valraria.android.tv.bean.Site;
import com.valraria.android.tv.bean.Track;

import java.io.File;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

import unnamed.AndroidUtils;
import unnamed.ConfigDao;
import unnamed.DateHolder;
import unnamed.DeviceDao;
import unnamed.HistoryDao;
import unnamed.KeepDao;
import unnamed.LiveDao;
import unnamed.SiteDao;
import unnamed.TrackDao;
import unnamed.VersionMigration;

/**
 * Raising version needs a matching migration from the previous latest version. Otherwise a
 * database on the old schema falls through to the destructive fallback in buildDatabase.
 */
@Database(entities = {Keep.class, Site.class, Live.class, Track.class, Config.class, Device.class, History.class}, version = 30)
public abstract class AppDatabase extends RoomDatabase {

    // Holds the single database; it is volatile so a value written by getInstance is seen by
    // threads that read the field directly.
    public static volatile AppDatabase instance;
    // Each constant covers one step, named by its first two arguments. Together they form an
    // unbroken chain from 11 to 30.
    public static final VersionMigration MIGRATION_11_12 = new VersionMigration(11, 12, 10);
    public static final VersionMigration MIGRATION_12_13 = new VersionMigration(12, 13, 11);
    public static final VersionMigration MIGRATION_13_14 = new VersionMigration(13, 14, 12);
    public static final VersionMigration MIGRATION_14_15 = new VersionMigration(14, 15, 13);
    public static final VersionMigration MIGRATION_15_16 = new VersionMigration(15, 16, 14);
    public static final VersionMigration MIGRATION_16_17 = new VersionMigration(16, 17, 15);
    public static final VersionMigration MIGRATION_17_18 = new VersionMigration(17, 18, 16);
    public static final VersionMigration MIGRATION_18_19 = new VersionMigration(18, 19, 17);
    public static final VersionMigration MIGRATION_19_20 = new VersionMigration(19, 20, 18);
    public static final VersionMigration MIGRATION_20_21 = new VersionMigration(20, 21, 0);
    public static final VersionMigration MIGRATION_21_22 = new VersionMigration(21, 22, 1);
    public static final VersionMigration MIGRATION_22_23 = new VersionMigration(22, 23, 2);
    public static final VersionMigration MIGRATION_23_24 = new VersionMigration(23, 24, 3);
    public static final VersionMigration MIGRATION_24_25 = new VersionMigration(24, 25, 4);
    public static final VersionMigration MIGRATION_25_26 = new VersionMigration(25, 26, 5);
    public static final VersionMigration MIGRATION_26_27 = new VersionMigration(26, 27, 6);
    public static final VersionMigration MIGRATION_27_28 = new VersionMigration(27, 28, 7);
    public static final VersionMigration MIGRATION_28_29 = new VersionMigration(28, 29, 8);
    public static final VersionMigration MIGRATION_29_30 = new VersionMigration(29, 30, 9);

    public static AppDatabase buildDatabase(App app) {
        // "tv" is the database file name. allowMainThreadQueries lets DAO calls run on the UI
        // thread. fallbackToDestructiveMigration makes Room drop and recreate the tables when no
        // migration path exists, for example for a file at version 10, and that file's rows are
        // lost.
        return Room.databaseBuilder(app, AppDatabase.class, "tv")
                .addMigrations(MIGRATION_11_12)
                .addMigrations(MIGRATION_12_13)
                .addMigrations(MIGRATION_13_14)
                .addMigrations(MIGRATION_14_15)
                .addMigrations(MIGRATION_15_16)
                .addMigrations(MIGRATION_16_17)
                .addMigrations(MIGRATION_17_18)
                .addMigrations(MIGRATION_18_19)
                .addMigrations(MIGRATION_19_20)
                .addMigrations(MIGRATION_20_21)
                .addMigrations(MIGRATION_21_22)
                .addMigrations(MIGRATION_22_23)
                .addMigrations(MIGRATION_23_24)
                .addMigrations(MIGRATION_24_25)
                .addMigrations(MIGRATION_25_26)
                .addMigrations(MIGRATION_26_27)
                .addMigrations(MIGRATION_27_28)
                .addMigrations(MIGRATION_28_29)
                .addMigrations(MIGRATION_29_30)
                .allowMainThreadQueries()
                .fallbackToDestructiveMigration()
                .build();
    }

    // The method is synchronized, so concurrent first calls build the database only once; later
    // calls return the stored instance unchanged.
    public static synchronized AppDatabase getInstance() {
        return instance = instance == null ? buildDatabase(App.get()) : instance;
    }

    public abstract KeepDao getKeepDao();

    public abstract SiteDao getSiteDao();

    public abstract LiveDao getLiveDao();

    public abstract TrackDao getTrackDao();

    public abstract ConfigDao getConfigDao();

    public abstract DeviceDao getDeviceDao();

    public abstract HistoryDao getHistoryDao();

    public static String getBackupDate() {
        // With automatic backup enabled, this returns the setting_backup_auto label and skips the
        // file check.
        if (Prefers.getBoolean("backup_auto")) return AndroidUtils.getString(R.string.setting_backup_auto);
        File tv = new File(Path.tv(), "tv");
        if (tv.exists()) {
            // MMdd gives the month and then the day with two digits each, so month 3, day 5 yields
            // "0305".
            Format format = new SimpleDateFormat("MMdd", Locale.getDefault());
            long lastModified = new File(Path.tv(), "tv").lastModified();
            Pattern pattern = DateHolder.PATTERN;
            try {
                return format.format(Long.valueOf(lastModified));
            } catch (Exception ignored) {
            }
        }
        // Reached when the file is absent or formatting throws; callers get an empty string rather
        // than null.
        return "";
    }
}
