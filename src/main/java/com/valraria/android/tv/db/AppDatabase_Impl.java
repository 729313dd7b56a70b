/*
 * Concrete Room database behind AppDatabase. It opens the SQLite file through the configured
 * helper factory, tracks changes to the seven tables, and hands out one DAO of each kind per
 * database object. createOpenHelper wires in SchemaCallback, which reaches protected RoomDatabase
 * state through the static accessors here. DAO getters create their object lazily under a lock on
 * this instance. clearAllTables wipes every table in one transaction before compacting the file.
 */
package com.valraria.android.tv.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.ConfigDao;
import unnamed.DeviceDao;
import unnamed.HistoryDao;
import unnamed.KeepDao;
import unnamed.LiveDao;
import unnamed.SchemaCallback;
import unnamed.SiteDao;
import unnamed.TrackDao;

public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Each DAO field is volatile so the unsynchronized first check in its getter sees a fully built
    * object written by another thread.
    */
   public volatile KeepDao _keepDao;
   public volatile SiteDao _siteDao;
   public volatile LiveDao _liveDao;
   public volatile TrackDao _trackDao;
   public volatile ConfigDao _configDao;
   public volatile DeviceDao _deviceDao;
   public volatile HistoryDao _historyDao;

   // Accessors that let the schema callback reach the protected RoomDatabase state.
   public static List getCreateCallbacks(AppDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   public static List getMigrationCallbacks(AppDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   /**
    * Lets the schema callback store the opened database in RoomDatabase's mDatabase field.
    */
   public static void setDatabase(AppDatabase_Impl impl, SupportSQLiteDatabase database) {
      impl.mDatabase = database;
   }

   public static List getOpenCallbacks(AppDatabase_Impl impl) {
      return impl.mCallbacks;
   }

   @Override
   @NonNull
   public final SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
      // RoomOpenHelper compares the two hash strings with the identity stored in the database file
      // when it opens. It routes creation, upgrades and validation through SchemaCallback.
      SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new SchemaCallback(this), "0e0f8a59490a282acc85e2c2f5f133a7", "4f14a9b8a4afcbfab1ca694fd8b16514");
      SupportSQLiteOpenHelper.Configuration.Builder _helperConfiguration = SupportSQLiteOpenHelper.Configuration.builder(configuration.context);
      _helperConfiguration.name(configuration.name).callback(_openCallback);
      // The helper factory from the builder's configuration creates the actual SQLite helper,
      // named after the configuration's database name ("tv" when built by AppDatabase).
      return configuration.sqliteOpenHelperFactory.create(_helperConfiguration.build());
   }

   @Override
   @NonNull
   public final InvalidationTracker createInvalidationTracker() {
      // There are no FTS shadow tables and no database views, so both maps are empty and only the
      // seven table names are observed.
      HashMap<String, String> _shadowTablesMap = new HashMap(0);
      HashMap<String, Set<String>> _viewTables = new HashMap(0);
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "Keep", "Site", "Live", "Track", "Config", "Device", "History");
   }

   @Override
   public final void clearAllTables() {
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

      try {
         // All seven deletes share one transaction. If any of them throws, endTransaction runs
         // without the success mark and the whole batch rolls back.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `Keep`");
         _db.execSQL("DELETE FROM `Site`");
         _db.execSQL("DELETE FROM `Live`");
         _db.execSQL("DELETE FROM `Track`");
         _db.execSQL("DELETE FROM `Config`");
         _db.execSQL("DELETE FROM `Device`");
         _db.execSQL("DELETE FROM `History`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // Because this sits in finally, it runs even after a failure: first a full WAL
         // checkpoint, then VACUUM. VACUUM runs only when no outer transaction is open, because
         // SQLite refuses VACUUM inside a transaction.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }

      }

   }

   @Override
   public final List getAutoMigrations(Map map) {
      // This list is empty because the database registers no auto-migrations, so every schema step
      // relies on the manual chain in AppDatabase.
      return new ArrayList<>();
   }

   @Override
   public final Set getRequiredAutoMigrationSpecs() {
      return new HashSet<>();
   }

   @Override
   public final Map getRequiredTypeConverters() {
      // Maps each DAO to an empty list, meaning none of them needs a type converter.
      HashMap map = new HashMap<>();
      map.put(KeepDao.class, Collections.emptyList());
      map.put(SiteDao.class, Collections.emptyList());
      map.put(LiveDao.class, Collections.emptyList());
      map.put(TrackDao.class, Collections.emptyList());
      map.put(ConfigDao.class, Collections.emptyList());
      map.put(DeviceDao.class, Collections.emptyList());
      map.put(HistoryDao.class, Collections.emptyList());
      return map;
   }

   @Override
   @NonNull
   public final KeepDao getKeepDao() {
      // This is double-checked lazy creation: once the field is set, the fast path skips the lock.
      // The second check inside the lock stops two threads from each building a KeepDao. The other
      // DAO getters follow the same pattern.
      if (this._keepDao != null) {
         return this._keepDao;
      } else {
         synchronized(this) {
            if (this._keepDao == null) {
               this._keepDao = new KeepDao(this);
            }

            return this._keepDao;
         }
      }
   }

   @Override
   @NonNull
   public final SiteDao getSiteDao() {
      if (this._siteDao != null) {
         return this._siteDao;
      } else {
         synchronized(this) {
            if (this._siteDao == null) {
               this._siteDao = new SiteDao(this);
            }

            return this._siteDao;
         }
      }
   }

   @Override
   @NonNull
   public final LiveDao getLiveDao() {
      if (this._liveDao != null) {
         return this._liveDao;
      } else {
         synchronized(this) {
            if (this._liveDao == null) {
               this._liveDao = new LiveDao(this);
            }

            return this._liveDao;
         }
      }
   }

   @Override
   @NonNull
   public final TrackDao getTrackDao() {
      if (this._trackDao != null) {
         return this._trackDao;
      } else {
         synchronized(this) {
            if (this._trackDao == null) {
               this._trackDao = new TrackDao(this);
            }

            return this._trackDao;
         }
      }
   }

   @Override
   @NonNull
   public final ConfigDao getConfigDao() {
      if (this._configDao != null) {
         return this._configDao;
      } else {
         synchronized(this) {
            if (this._configDao == null) {
               this._configDao = new ConfigDao(this);
            }

            return this._configDao;
         }
      }
   }

   @Override
   @NonNull
   public final DeviceDao getDeviceDao() {
      if (this._deviceDao != null) {
         return this._deviceDao;
      } else {
         synchronized(this) {
            if (this._deviceDao == null) {
               this._deviceDao = new DeviceDao(this);
            }

            return this._deviceDao;
         }
      }
   }

   @Override
   @NonNull
   public final HistoryDao getHistoryDao() {
      if (this._historyDao != null) {
         return this._historyDao;
      } else {
         synchronized(this) {
            if (this._historyDao == null) {
               this._historyDao = new HistoryDao(this);
            }

            return this._historyDao;
         }
      }
   }
}
