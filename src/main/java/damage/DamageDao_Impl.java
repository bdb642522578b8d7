/*
 * Stores, lists and removes DamageUnit rows in the damage table through Room. The constructor
 * builds one prepared-statement adapter for insert and one for delete. insert and delete each run
 * their adapter inside a transaction that commits only if the statement returned. getAll runs a
 * plain query and maps every row back into a DamageUnit by column name. Every method first checks
 * that it is not inside a suspending transaction.
 */
package damage;

import android.database.Cursor;

import androidx.annotation.NonNull;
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
 * Room DAO implementation for the damage table. filePath, description and category are stored in
 * the image, comment and type columns.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DamageDao_Impl implements DamageDao {
  private final RoomDatabase __db;

  // Reused for every insert; its bind order must match the six placeholders in createQuery.
  private final EntityInsertionAdapter<DamageUnit> __insertionAdapterOfDamageUnit;

  private final EntityDeletionOrUpdateAdapter<DamageUnit> __deletionAdapterOfDamageUnit;

  public DamageDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDamageUnit = new EntityInsertionAdapter<DamageUnit>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // nullif(?, 0) turns id 0 into NULL, so AUTOINCREMENT picks the id.
        return "INSERT OR ABORT INTO `damage` (`id`,`reservation_id`,`image`,`comment`,`type`,`timestamp`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DamageUnit entity) {
        // Placeholder 1 feeds nullif: id 0 becomes NULL and gets a generated id, while id 7 is
        // written as 7, and under OR ABORT any constraint it breaks throws.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getReservationId());
        statement.bindString(3, entity.getFilePath());
        statement.bindString(4, entity.getDescription());
        statement.bindString(5, entity.getCategory());
        statement.bindLong(6, entity.getTimestamp());
      }
    };
    this.__deletionAdapterOfDamageUnit = new EntityDeletionOrUpdateAdapter<DamageUnit>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Only the id is bound, so the other fields of the passed unit are ignored; an id with no
        // matching row deletes nothing and does not throw.
        return "DELETE FROM `damage` WHERE `id` = ?";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          @NonNull final DamageUnit entity) {
        statement.bindLong(1, entity.getId());
      }
    };
  }

  @Override
  public void insert(final DamageUnit unit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDamageUnit.insert(unit);
      // Skipped if insert threw, so endTransaction rolls the write back and the exception reaches
      // the caller.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final DamageUnit unit) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfDamageUnit.handle(unit);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<DamageUnit> getAll() {
    final String _sql = "SELECT * FROM damage";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs outside any transaction and with no cancellation signal; the finally block below is
    // what closes the cursor.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up once by column name, not by position, so a missing column throws
      // IllegalArgumentException before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfReservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "reservation_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "comment");
      final int _cursorIndexOfCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "type");
      final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
      // Presized to the row count; an empty table gives an empty list, never null.
      final List<DamageUnit> _result = new ArrayList<DamageUnit>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final DamageUnit _item;
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpReservationId;
        _tmpReservationId = _cursor.getInt(_cursorIndexOfReservationId);
        final String _tmpFilePath;
        _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        final String _tmpDescription;
        _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        final String _tmpCategory;
        _tmpCategory = _cursor.getString(_cursorIndexOfCategory);
        final long _tmpTimestamp;
        _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // Argument order must follow the DamageUnit constructor: id, reservationId, filePath,
        // description, category, timestamp.
        _item = new DamageUnit(_tmpId,_tmpReservationId,_tmpFilePath,_tmpDescription,_tmpCategory,_tmpTimestamp);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Returns the query object to Room's shared pool; it must not be used after this.
      _statement.release();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, since every column maps to an int, long or String.
    return Collections.emptyList();
  }
}
