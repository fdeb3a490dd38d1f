/*
 * Runs PathDao operations on the PathModel table through a RoomDatabase. The constructor prepares
 * two reusable statement adapters, an INSERT and a DELETE by id. insert and delete each run their
 * adapter inside a transaction, while getAll maps every row of a plain SELECT to a new PathModel.
 */
package com.bribenor.removebackground.db;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

public final class PathDaoImpl implements PathDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PathModel> __insertionAdapterOfPathModel;

  private final EntityDeletionOrUpdateAdapter<PathModel> __deletionAdapterOfPathModel;

  public PathDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPathModel = new EntityInsertionAdapter<PathModel>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an id of 0 into NULL so SQLite assigns the next id; any other id is stored
        // as given, and OR ABORT makes an already existing id throw.
        return "INSERT OR ABORT INTO `PathModel` (`id`,`original_path`,`removedbg_path`) VALUES (nullif(?, 0),?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PathModel value) {
        stmt.bindLong(1, value.getId());
        if (value.originalPath == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.originalPath);
        }
        if (value.removedbgPath == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.removedbgPath);
        }
      }
    };
    this.__deletionAdapterOfPathModel = new EntityDeletionOrUpdateAdapter<PathModel>(__db) {
      @Override
      public String createQuery() {
        // Matches on id alone, so a model still holding id 0 deletes nothing, because inserts
        // never store 0.
        return "DELETE FROM `PathModel` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PathModel value) {
        stmt.bindLong(1, value.getId());
      }
    };
  }

  @Override
  public List<PathModel> getAll() {
    final String _sql = "SELECT * FROM PathModel";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are found by name, so their order in the table does not matter, and NULL text
      // comes back as null.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOriginalPath = CursorUtil.getColumnIndexOrThrow(_cursor, "original_path");
      final int _cursorIndexOfRemovedbgPath = CursorUtil.getColumnIndexOrThrow(_cursor, "removedbg_path");
      final List<PathModel> _result = new ArrayList<PathModel>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PathModel _item;
        _item = new PathModel();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        _item.originalPath = _cursor.getString(_cursorIndexOfOriginalPath);
        _item.removedbgPath = _cursor.getString(_cursorIndexOfRemovedbgPath);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled query are released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void insert(PathModel pathModel) {
    __db.assertNotSuspendingTransaction();
    // If the write throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      // The row id SQLite picks is not copied back, so a new model keeps id 0; reload it through
      // getAll before passing it to delete.
      __insertionAdapterOfPathModel.insert(pathModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(PathModel pathModel) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfPathModel.handle(pathModel);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
