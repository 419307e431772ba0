/*
 * Room database implementation backing a single `User` table. createOpenHelper wraps a
 * RoomOpenHelper delegate in a SupportSQLiteOpenHelper made by the configuration's factory. On a
 * new database the delegate creates the tables; on open it checks the live schema against the
 * expected layout and passes lifecycle events on to any registered RoomDatabase callbacks.
 * clearAllTables empties `User` and then compacts the file. userDao lazily builds one JDDao_Impl,
 * which later calls to userDao on this instance return again. The invalidation tracker observes
 * only `User`.
 */
package com.velmerio.matchmaking.message.db;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room implementation of {@link JDRoomDatabase} holding the single {@code User} table.
 */
public final class JDRoomDatabase_Impl extends JDRoomDatabase {
  /**
   * Holds the lazily created DAO; volatile so the unlocked null check in userDao never sees a
   * partly built instance published by another thread.
   */
  private volatile JDDao _userDao;


  @Override
  @NonNull
  protected SupportSQLiteOpenHelper createOpenHelper(@NonNull DatabaseConfiguration configuration) {
    // The delegate is built for schema version 1. The first hash string after the delegate is the
    // same value createAllTables writes into room_master_table, so RoomOpenHelper can compare the
    // stored value with it when the database is opened.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Column list, types and the uid primary key must stay in step with the expected TableInfo
        // built in onValidateSchema below, or validation reports a mismatch.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`uid` TEXT NOT NULL, `nickname` TEXT, `avatar` TEXT, `gender` INTEGER, `age` INTEGER, `simple` TEXT, `sign` TEXT, `face_certified` INTEGER, `photo_certified` INTEGER, `location` TEXT, `a_frame` TEXT, `anchor_lv` INTEGER, `data_version` INTEGER, `extraInt1` INTEGER, `extraInt2` INTEGER, `extraInt3` INTEGER, `extraData1` TEXT, `extraData2` TEXT, `extraData3` TEXT, PRIMARY KEY(`uid`))");
        // room_master_table keeps its row under the fixed id 42, so INSERT OR REPLACE overwrites
        // that one row instead of adding a second one when tables are created again.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'ca09feda732bc1ec7c649cf52802f0f2')");
      }

      @Override
      public void dropAllTables(@NonNull SupportSQLiteDatabase _db) {
        // Dropping the table discards all stored users; it is followed by the registered
        // callbacks' onDestructiveMigration hook.
        _db.execSQL("DROP TABLE IF EXISTS `User`");
        // mCallbacks may be null when no callbacks were registered. The size is read once, before
        // the loop starts.
        if (JDRoomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = JDRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) JDRoomDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
          }
        }
      }

      // Runs when a new database is created. It only notifies the callbacks, since the tables
      // already exist at this point.
      @Override
      public void onCreate(@NonNull SupportSQLiteDatabase _db) {
        if (JDRoomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = JDRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) JDRoomDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(@NonNull SupportSQLiteDatabase _db) {
        // The open database is stored before internalInitInvalidationTracker runs and before callbacks fire, so they see it as
        // current.
        JDRoomDatabase_Impl.this.mDatabase = _db;
        JDRoomDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (JDRoomDatabase_Impl.this.mCallbacks != null) {
          for (int _i = 0, _size = JDRoomDatabase_Impl.this.mCallbacks.size(); _i < _size; _i++) {
            ((RoomDatabase.Callback) JDRoomDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
          }
        }
      }

      @Override
      public void onPostMigrate(@NonNull SupportSQLiteDatabase _db) {
      }

      // Removes any FTS synchronisation triggers through DBUtil before migrations run;
      // onPostMigrate does nothing afterwards.
      @Override
      public void onPreMigrate(@NonNull SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(@NonNull SupportSQLiteDatabase _db) {
        // The expected layout has 19 columns. uid is TEXT, not null, and primary-key position 1;
        // every other column is nullable with position 0. The table has no foreign keys and no
        // indices.
        final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(19);
        _columnsUser.put("uid", new TableInfo.Column("uid", "TEXT", true, 1, null, 1));
        _columnsUser.put("nickname", new TableInfo.Column("nickname", "TEXT", false, 0, null, 1));
        _columnsUser.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, 1));
        _columnsUser.put("gender", new TableInfo.Column("gender", "INTEGER", false, 0, null, 1));
        _columnsUser.put("age", new TableInfo.Column("age", "INTEGER", false, 0, null, 1));
        _columnsUser.put("simple", new TableInfo.Column("simple", "TEXT", false, 0, null, 1));
        _columnsUser.put("sign", new TableInfo.Column("sign", "TEXT", false, 0, null, 1));
        _columnsUser.put("face_certified", new TableInfo.Column("face_certified", "INTEGER", false, 0, null, 1));
        _columnsUser.put("photo_certified", new TableInfo.Column("photo_certified", "INTEGER", false, 0, null, 1));
        _columnsUser.put("location", new TableInfo.Column("location", "TEXT", false, 0, null, 1));
        _columnsUser.put("a_frame", new TableInfo.Column("a_frame", "TEXT", false, 0, null, 1));
        _columnsUser.put("anchor_lv", new TableInfo.Column("anchor_lv", "INTEGER", false, 0, null, 1));
        _columnsUser.put("data_version", new TableInfo.Column("data_version", "INTEGER", false, 0, null, 1));
        _columnsUser.put("extraInt1", new TableInfo.Column("extraInt1", "INTEGER", false, 0, null, 1));
        _columnsUser.put("extraInt2", new TableInfo.Column("extraInt2", "INTEGER", false, 0, null, 1));
        _columnsUser.put("extraInt3", new TableInfo.Column("extraInt3", "INTEGER", false, 0, null, 1));
        _columnsUser.put("extraData1", new TableInfo.Column("extraData1", "TEXT", false, 0, null, 1));
        _columnsUser.put("extraData2", new TableInfo.Column("extraData2", "TEXT", false, 0, null, 1));
        _columnsUser.put("extraData3", new TableInfo.Column("extraData3", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
        // Reads the actual layout of `User` from the open database, so it can be compared field by
        // field with the expected TableInfo.
        final TableInfo _existingUser = TableInfo.read(_db, "User");
        // Any difference fails validation, for example a column present in one layout but not the
        // other, or a changed type or nullability. The message prints both layouts so the mismatch
        // can be found.
        if (!_infoUser.equals(_existingUser)) {
          return new RoomOpenHelper.ValidationResult(false, "User(com.velmerio.matchmaking.message.db.User).\n"
                  + " Expected:\n" + _infoUser + "\n"
                  + " Found:\n" + _existingUser);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "ca09feda732bc1ec7c649cf52802f0f2", "c4a5f3e19c03810f232d0eb4c8a89ee8");
    // The helper is named after the configuration's database name and uses the RoomOpenHelper
    // above as its callback, so every open goes through the creation, validation and callback
    // steps.
    final SupportSQLiteOpenHelper.Configuration _sqLiteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqLiteConfig);
    return _helper;
  }


  @Override
  public void clearAllTables() {
    // Throws if called on the main thread, because the delete, checkpoint and VACUUM below all
    // block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    // The delete runs inside a transaction, and the finally block always ends it, even when
    // execSQL throws.
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `User`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The cursor is closed at once; the query is run only for its side effect, a FULL
      // write-ahead-log checkpoint.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // VACUUM cannot run inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  @NonNull
  protected InvalidationTracker createInvalidationTracker() {
    // With no shadow tables and no views, the tracker watches the `User` table alone.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User");
  }

  @Override
  @NonNull
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Maps the DAO class to the type converters that JDDao_Impl reports it needs.
    _typeConvertersMap.put(JDDao.class, JDDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // Both this method and getAutoMigrations return empty collections, so the database declares no
    // auto-migrations.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public JDDao userDao() {
    // Double-checked locking: the common case returns without taking the lock, and the second
    // check inside the lock stops two threads from both creating a DAO.
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new JDDao_Impl(this);
        }
        return _userDao;
      }
    }
  }
}
