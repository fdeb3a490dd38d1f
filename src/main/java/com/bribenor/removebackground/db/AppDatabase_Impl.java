/*
 * Builds the SQLite side of AppDatabase for one PathModel table at schema version 1.
 * createOpenHelper puts a delegate that creates, drops and validates that table into a
 * RoomOpenHelper. It then hands that helper to the configured helper factory, which calls those
 * hooks as the file is opened or upgraded. createInvalidationTracker watches PathModel for
 * changes, and pathDao lazily builds a single PathDaoImpl that every caller shares.
 */
package com.bribenor.removebackground.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class AppDatabase_Impl extends AppDatabase {
  /**
   * Volatile so the unlocked read in pathDao sees a fully built PathDaoImpl that another thread
   * published.
   */
  private volatile PathDao _pathDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // A file that stores a version other than 1 goes through Room's migration path instead of
    // createAllTables.
    final RoomOpenHelper _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `PathModel`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // AUTOINCREMENT stops SQLite from reusing the ids of deleted rows, and both path columns
        // may hold NULL.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PathModel` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `original_path` TEXT, `removedbg_path` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity string given to RoomOpenHelper below; Room compares it on each
        // open to detect a schema that no longer matches this code.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '2dd8fbe5e63541ee104b94c9ae2abefa')");
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The connection is kept before the invalidation tracker starts, since the tracker runs on
        // it.
        mDatabase = _db;
        AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPathModel = new HashMap<String, TableInfo.Column>(3);
        // The Column arguments are name, type, not-null flag, primary key position, default value
        // and source.
        _columnsPathModel.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, 1));
        _columnsPathModel.put("original_path", new TableInfo.Column("original_path", "TEXT", false, 0, null, 1));
        _columnsPathModel.put("removedbg_path", new TableInfo.Column("removedbg_path", "TEXT", false, 0, null, 1));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPathModel = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPathModel = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPathModel = new TableInfo("PathModel", _columnsPathModel, _foreignKeysPathModel, _indicesPathModel);
        final TableInfo _existingPathModel = TableInfo.read(_db, "PathModel");
        // Any difference, such as a missing column or a changed type, is reported as invalid with
        // both layouts in the message, and Room then refuses to open the database.
        if (!_infoPathModel.equals(_existingPathModel)) {
          return new RoomOpenHelper.ValidationResult(false, "PathModel(com.bribenor.removebackground.db.PathModel).\n"
                  + " Expected:\n" + _infoPathModel + "\n"
                  + " Found:\n" + _existingPathModel);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
      }
    }, "2dd8fbe5e63541ee104b94c9ae2abefa", "352da6551aa44ad804e84bf6fc3aef8d");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // Only PathModel is watched, with no shadow or view tables.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PathModel");
  }

  @Override
  public void clearAllTables() {
    super.assertNotMainThread();
    // DELETE keeps SQLite's AUTOINCREMENT counter, so once rows 1 to 3 are cleared the next insert
    // still gets id 4.
    getOpenHelper().getWritableDatabase().execSQL("DELETE FROM `PathModel`");
  }

  @Override
  public PathDao pathDao() {
    if (_pathDao != null) {
      return _pathDao;
    } else {
      // The recheck under the lock stops two threads that both saw null from building two
      // instances.
      synchronized(this) {
        if(_pathDao == null) {
          _pathDao = new PathDaoImpl(this);
        }
        return _pathDao;
      }
    }
  }
}
