/*
 * Implements ChecklistDao with prepared SQL on a Room database. The constructor builds three
 * statement adapters once, and they bind a StoredChecklist's fields for insert, delete and update.
 * Each write runs inside its own transaction, which commits only if the statement completes. The
 * two reads run a query and share readRows to turn cursor rows into StoredChecklist objects, with
 * the items field in the source column and sync stored as 0 or 1.
 */
package app.checklist2;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the checklist table. The checklist's items are stored in the source
 * column, the answers in data.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ChecklistDao_Impl implements ChecklistDao {
  // The database every statement and transaction runs on.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<StoredChecklist> __insertionAdapterOfStoredChecklist;

  private final EntityDeletionOrUpdateAdapter<StoredChecklist> __deletionAdapterOfStoredChecklist;

  private final EntityDeletionOrUpdateAdapter<StoredChecklist> __updateAdapterOfStoredChecklist;

  public ChecklistDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfStoredChecklist = new EntityInsertionAdapter<StoredChecklist>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns id 0 into NULL, so AUTOINCREMENT picks the id.
        return "INSERT OR ABORT INTO `checklist` (`id`,`reservation_id`,`source`,`data`,`sync`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StoredChecklist entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getReservationId());
        // bindString takes no null, so items and data must both be set before storing.
        statement.bindString(3, entity.getItems());
        statement.bindString(4, entity.getData());
        // SQLite has no boolean type, so sync is stored as 1 or 0, and readRows reads any non-zero
        // value back as true.
        final int _tmp = entity.getSync() ? 1 : 0;
        statement.bindLong(5, _tmp);
      }
    };
    // Deletes by id alone: the other fields are not compared, and an id that is not stored deletes
    // nothing.
    this.__deletionAdapterOfStoredChecklist = new EntityDeletionOrUpdateAdapter<StoredChecklist>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "DELETE FROM `checklist` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StoredChecklist entity) {
        statement.bindLong(1, entity.getId());
      }
    };
    this.__updateAdapterOfStoredChecklist = new EntityDeletionOrUpdateAdapter<StoredChecklist>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Matches on id only; a checklist with an id that is not stored updates nothing.
        return "UPDATE OR ABORT `checklist` SET `id` = ?,`reservation_id` = ?,`source` = ?,`data` = ?,`sync` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final StoredChecklist entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getReservationId());
        statement.bindString(3, entity.getItems());
        statement.bindString(4, entity.getData());
        final int _tmp = entity.getSync() ? 1 : 0;
        statement.bindLong(5, _tmp);
        // The same id as position 1, so an update never moves the row to another id.
        statement.bindLong(6, entity.getId());
      }
    };
  }

  @Override
  public void add(final StoredChecklist checklist) {
    // Throws if the current thread is inside a suspending Room transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // INSERT OR ABORT throws on a constraint conflict, such as a duplicate id, so
      // setTransactionSuccessful is skipped and endTransaction rolls the insert back.
      __insertionAdapterOfStoredChecklist.insert(checklist);
      __db.setTransactionSuccessful();
    } finally {
      // Always runs, and commits only when the transaction was marked successful.
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final StoredChecklist checklist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfStoredChecklist.handle(checklist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final StoredChecklist checklist) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfStoredChecklist.handle(checklist);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  @Nullable
  public StoredChecklist get(final int reservationId) {
    // There is no ORDER BY, so if several rows share a reservation id, SQLite decides which one
    // LIMIT 1 returns.
    final String _sql = "SELECT * FROM checklist WHERE reservation_id = ? LIMIT 1";
    // Taken from Room's shared query pool with room for one argument, and released in the finally
    // block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, reservationId);
    __db.assertNotSuspendingTransaction();
    // false reads the cursor directly instead of copying it into memory first; null passes no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<StoredChecklist> _rows = readRows(_cursor);
      // Zero rows give null, which callers must check for.
      return _rows.isEmpty() ? null : _rows.get(0);
    } finally {
      _cursor.close();
      // Returns the query object to the pool, so it must not be used after this.
      _statement.release();
    }
  }

  @Override
  public List<StoredChecklist> getAll() {
    final String _sql = "SELECT * FROM checklist";
    // Takes no arguments, and an empty table gives an empty list.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return readRows(_cursor);
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Shared by both reads. Column positions are looked up once by name, so the column order of
  // SELECT * does not matter, and a missing column throws.
  private static List<StoredChecklist> readRows(final Cursor _cursor) {
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfReservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation_id");
    final int _cursorIndexOfItems = CursorUtil.getColumnIndexOrThrow(_cursor, "source");
    final int _cursorIndexOfData = CursorUtil.getColumnIndexOrThrow(_cursor, "data");
    final int _cursorIndexOfSync = CursorUtil.getColumnIndexOrThrow(_cursor, "sync");
    // Sized to the row count so the list does not grow while reading.
    final List<StoredChecklist> _result = new ArrayList<StoredChecklist>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final StoredChecklist _item;
      final int _tmpId;
      _tmpId = _cursor.getInt(_cursorIndexOfId);
      final int _tmpReservationId;
      _tmpReservationId = _cursor.getInt(_cursorIndexOfReservationId);
      final String _tmpItems;
      _tmpItems = _cursor.getString(_cursorIndexOfItems);
      final String _tmpData;
      _tmpData = _cursor.getString(_cursorIndexOfData);
      final boolean _tmpSync;
      final int _tmp;
      _tmp = _cursor.getInt(_cursorIndexOfSync);
      _tmpSync = _tmp != 0;
      _item = new StoredChecklist(_tmpId,_tmpReservationId,_tmpItems,_tmpData,_tmpSync);
      _result.add(_item);
    }
    return _result;
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
