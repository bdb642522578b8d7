/*
 * Maps Reservation objects to and from rows of the reservation table through Room on SQLite.
 * Writes use adapters and shared statements that the constructor builds once. insert and insertAll
 * upsert rows, delete removes one row by id, deleteAll empties the table and markFinished sets the
 * finished flag. Each read binds its arguments into a pooled query, finds every column by name on
 * the cursor and rebuilds a Reservation field by field, with one shared converter turning the
 * resource and costs text back into objects. The suspending writes go through CoroutinesRoom, the
 * Flow readers run their query again whenever the reservation table changes, and the remaining
 * finders block the calling thread.
 */
package app.reservation;

import android.database.Cursor;

import androidx.paging.PagingSource;
import androidx.room.CoroutinesRoom;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetPagingSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.Flow;

import nl.sollerex.stapp.in.api.model.Reservation;

/**
 * Each instance is tied to one RoomDatabase. Every adapter, shared statement and the converter
 * belong to that instance and are reused by all of its calls.
 */
public final class ReservationDaoImpl implements ReservationDao {
  /**
   * Every query, transaction and table-invalidation signal in this class goes through this
   * database, and every adapter below is constructed against it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the upsert SQL and its binder. insert and insertAll both use it, so the statement is
   * prepared once and reused rather than rebuilt on each call.
   */
  private final EntityInsertionAdapter<Reservation> __insertionAdapterOfReservation;

  /**
   * One converter instance serves the binder and every row mapper, turning the resource and costs
   * objects into text for storage and back. It is created here rather than supplied by the
   * database, matching getRequiredConverters, which lists none.
   */
  private final ReservationConverter converter = new ReservationConverter();

  /**
   * Delete statement keyed on id alone; every other field of the Reservation passed in is ignored.
   */
  private final EntityDeletionOrUpdateAdapter<Reservation> __deletionAdapterOfReservation;

  /**
   * Shared UPDATE used by markFinished. Each acquire must be paired with a release so the next
   * call can reuse the statement.
   */
  private final SharedSQLiteStatement __preparedStmtOfMarkFinished;

  /**
   * Shared DELETE used by deleteAll, with the same acquire and release pairing as the statement
   * above.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  /**
   * Builds the write adapters and shared statements once, so each method below only binds values
   * and runs them.
   */
  public ReservationDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    // INSERT OR REPLACE means a new row that clashes with a stored one on a unique key deletes
    // that row and takes its place instead of failing. A repeated id does this if id is the key.
    // Insert therefore also serves as update.
    this.__insertionAdapterOfReservation = new EntityInsertionAdapter<Reservation>(__db) {
      @Override
      protected String createQuery() {
        // The eighteen placeholders follow this column list in order. bind() must fill positions 1
        // to 18 in the same order, so adding or reordering a column means editing both places and
        // every reader's column lookups.
        return "INSERT OR REPLACE INTO `Reservation` (`id`,`beginDate`,`endDate`,`createDate`,`finishedDate`,`mileage`,`is_finished`,`isBusiness`,`reservationType`,`fuel_consumption`,`extraKm`,`freeKm`,`canRemove`,`resource`,`costs`,`privateManageKey`,`checklist_ok`,`damage_ok`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Reservation value) {
        // Positions 1 to 5 store the id and the four date fields as raw longs with no conversion.
        // finishedDate is written whatever its value, including for reservations whose flag is
        // still false.
        stmt.bindLong(1, value.id);
        stmt.bindLong(2, value.beginDate);
        stmt.bindLong(3, value.endDate);
        stmt.bindLong(4, value.createDate);
        stmt.bindLong(5, value.finishedDate);
        // mileage is bound as a double at position 6.
        stmt.bindDouble(6, value.mileage);
        final int _tmp;
        // SQLite has no boolean type, so is_finished is stored as 1 or 0. The readers treat any
        // non-zero value as true, and markFinished and the paged finders compare against these
        // same two numbers.
        _tmp = value.is_finished ? 1 : 0;
        stmt.bindLong(7, _tmp);
        final int _tmp_1;
        // isBusiness follows the same 1 or 0 encoding at position 8.
        _tmp_1 = value.isBusiness ? 1 : 0;
        stmt.bindLong(8, _tmp_1);
        // reservationType is stored as its plain integer value.
        stmt.bindLong(9, value.reservationType);
        // Fuel consumption, extra kilometres and free kilometres are stored as doubles at
        // positions 10 to 12.
        stmt.bindDouble(10, value.fuel_consumption);
        stmt.bindDouble(11, value.extraKm);
        stmt.bindDouble(12, value.freeKm);
        final int _tmp_2;
        // canRemove is also encoded as 1 or 0, at position 13.
        _tmp_2 = value.canRemove ? 1 : 0;
        stmt.bindLong(13, _tmp_2);
        // The converter serialises the resource object to text. A null result is stored as SQL
        // NULL, which every reader passes back to toResource as null, so the round trip keeps the
        // null.
        final String _tmp_3 = converter.resourceToString(value.resource);
        if (_tmp_3 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, _tmp_3);
        }
        // costs is handled like resource: the converter's text goes in at position 15, and a null
        // result is stored as NULL.
        final String _tmp_4 = converter.costsToString(value.costs);
        if (_tmp_4 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, _tmp_4);
        }
        // privateManageKey is stored as is, with null kept as NULL rather than as an empty string.
        if (value.privateManageKey == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.privateManageKey);
        }
        // checklistOk is a nullable Boolean, so three states survive storage: null becomes NULL,
        // true becomes 1 and false becomes 0. Folding null into 0 here would make an unanswered
        // check read back as failed.
        final Integer _tmp_5;
        if(value.checklistOk == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.checklistOk ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        // damageOk uses the same three-state mapping at position 18.
        final Integer _tmp_6;
        if(value.damageOk == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.damageOk ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_6);
        }
      }
    };
    // Deletes by id alone, so a Reservation with only its id set is enough. An id with no stored
    // row deletes nothing and raises no error.
    this.__deletionAdapterOfReservation = new EntityDeletionOrUpdateAdapter<Reservation>(__db) {
      @Override
      protected String createQuery() {
        // Only position 1 is bound, with the id.
        return "DELETE FROM `Reservation` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, Reservation value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Sets only the flag. finishedDate and every other column keep the values they had, so a
    // finish time has to be stored some other way, such as through insert.
    this.__preparedStmtOfMarkFinished = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite table names are case-insensitive, so reservation here and `Reservation` in the
        // insert name the same table.
        final String _query = "UPDATE reservation SET is_finished = 1 WHERE id = ?";
        return _query;
      }
    };
    // Removes every row in a single statement with no WHERE clause. Every Flow reader re-emits
    // afterwards: empty lists, or null for observeById.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM reservation";
        return _query;
      }
    };
  }

  /**
   * Reports no type converters for the database to provide, since this class builds its own
   * ReservationConverter.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Suspends the caller while CoroutinesRoom runs the Callable; the true flag asks for Room's
   * transaction context. The Unit result comes back as Object, which is how a suspend function
   * appears from Java.
   */
  @Override
  public Object insert(final Reservation reservation, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // Transactions follow begin, mark successful, then end. If the insert throws,
        // setTransactionSuccessful is skipped and endTransaction rolls the write back, so a failed
        // upsert leaves the table unchanged.
        __db.beginTransaction();
        try {
          // The adapter binds this one reservation into the upsert statement and executes it once.
          __insertionAdapterOfReservation.insert(reservation);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Suspending delete that mirrors insert: same transaction handling, with the id-keyed delete
   * adapter instead of the upsert.
   */
  @Override
  public Object delete(final Reservation r, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // handle binds the reservation's id and runs the DELETE. Removing a reservation that is
          // not stored simply affects zero rows.
          __deletionAdapterOfReservation.handle(r);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          __db.endTransaction();
        }
      }
    }, continuation);
  }

  /**
   * Suspending wipe of the table inside a transaction, run through CoroutinesRoom like the other
   * writes.
   */
  @Override
  public Object deleteAll(final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        // The statement is acquired before the transaction and released in the outer finally, so
        // it returns to the shared slot even when the delete or the commit throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        try {
          __db.beginTransaction();
          try {
            // The returned row count is discarded. An already empty table deletes zero rows and
            // still commits.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
            return Unit.INSTANCE;
          } finally {
            __db.endTransaction();
          }
        } finally {
          __preparedStmtOfDeleteAll.release(_stmt);
        }
      }
    }, continuation);
  }

  /**
   * Returns a Flow that, once collected, emits the row with this id or null when there is none. It
   * emits again whenever Room records a write to the reservation table, including writes to other
   * rows, so the same value may be emitted more than once.
   */
  @Override
  public Flow<Reservation> observeById(final long id) {
    final String _sql = "SELECT * FROM reservation WHERE id = ?";
    // The query comes from Room's shared pool with room for one argument and is bound here once.
    // Every later emission reuses this same bound statement.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Argument positions are 1-based and match the placeholders in the SQL from left to right.
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // false means each run is not wrapped in a transaction. The table array names what the
    // invalidation tracker watches, so a write to any other table never triggers a new emission.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"reservation"}, new Callable<Reservation>() {
      @Override
      public Reservation call() throws Exception {
        // Runs on every emission. false means the cursor is not copied into memory first, and null
        // means no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name once per run. getColumnIndexOrThrow throws when a name
          // is missing, so a schema that drifts from this mapping fails before any row is built.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfFinishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedDate");
          final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfIsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "isBusiness");
          final int _cursorIndexOfReservationType = CursorUtil.getColumnIndexOrThrow(_cursor, "reservationType");
          final int _cursorIndexOfFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_consumption");
          final int _cursorIndexOfExtraKm = CursorUtil.getColumnIndexOrThrow(_cursor, "extraKm");
          final int _cursorIndexOfFreeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "freeKm");
          final int _cursorIndexOfCanRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "canRemove");
          final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
          final int _cursorIndexOfCosts = CursorUtil.getColumnIndexOrThrow(_cursor, "costs");
          final int _cursorIndexOfPrivateManageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "privateManageKey");
          final int _cursorIndexOfChecklistOk = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_ok");
          final int _cursorIndexOfDamageOk = CursorUtil.getColumnIndexOrThrow(_cursor, "damage_ok");
          final Reservation _result;
          // Only the first row is read, since filtering on id should match at most one row. An
          // empty cursor makes this emission null.
          if(_cursor.moveToFirst()) {
            _result = new Reservation();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            _result.beginDate = _cursor.getLong(_cursorIndexOfBeginDate);
            _result.endDate = _cursor.getLong(_cursorIndexOfEndDate);
            _result.createDate = _cursor.getLong(_cursorIndexOfCreateDate);
            _result.finishedDate = _cursor.getLong(_cursorIndexOfFinishedDate);
            _result.mileage = _cursor.getFloat(_cursorIndexOfMileage);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFinished);
            // Any non-zero integer counts as true, which covers the 1 written by the binder and by
            // markFinished.
            _result.is_finished = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBusiness);
            _result.isBusiness = _tmp_1 != 0;
            _result.reservationType = _cursor.getInt(_cursorIndexOfReservationType);
            _result.fuel_consumption = _cursor.getDouble(_cursorIndexOfFuelConsumption);
            _result.extraKm = _cursor.getDouble(_cursorIndexOfExtraKm);
            _result.freeKm = _cursor.getDouble(_cursorIndexOfFreeKm);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanRemove);
            _result.canRemove = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfResource)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfResource);
            }
            // A NULL resource column reaches toResource as null, so what the field holds then
            // depends on the converter.
            _result.resource = converter.toResource(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCosts)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfCosts);
            }
            // costs is rebuilt the same way, with NULL passed to toCosts as null.
            _result.costs = converter.toCosts(_tmp_4);
            // privateManageKey is read as a string, and NULL stays null.
            if (_cursor.isNull(_cursorIndexOfPrivateManageKey)) {
              _result.privateManageKey = null;
            } else {
              _result.privateManageKey = _cursor.getString(_cursorIndexOfPrivateManageKey);
            }
            // Nullable Booleans are read in two steps. NULL stays null; otherwise the integer
            // becomes true when non-zero. Calling getInt alone would turn NULL into 0 and lose the
            // unanswered state.
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfChecklistOk)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfChecklistOk);
            }
            final Boolean _tmp_6;
            if(_tmp_5 == null) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _tmp_5 != 0;
            }
            _result.checklistOk = _tmp_6;
            // damageOk is decoded with the same two-step check.
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDamageOk)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDamageOk);
            }
            final Boolean _tmp_8;
            if(_tmp_7 == null) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _tmp_7 != 0;
            }
            _result.damageOk = _tmp_8;
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run. The statement stays open because later
          // emissions run it again.
          _cursor.close();
        }
      }

      // The pooled statement is released only when this Callable is finalized. The flow can run it
      // any number of times and has no single point where it is known to be finished.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Blocking one-shot lookup with the same mapping as observeById. It returns null when no row has
   * this id.
   */
  @Override
  public Reservation findById(final long id) {
    final String _sql = "SELECT * FROM reservation WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // Throws if this thread carries a suspending transaction's context without being inside that
    // transaction. This stops the read from silently running outside the transaction.
    __db.assertNotSuspendingTransaction();
    // The query runs directly on the caller's thread, with no copy of the cursor and no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfFinishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedDate");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
      final int _cursorIndexOfIsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "isBusiness");
      final int _cursorIndexOfReservationType = CursorUtil.getColumnIndexOrThrow(_cursor, "reservationType");
      final int _cursorIndexOfFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_consumption");
      final int _cursorIndexOfExtraKm = CursorUtil.getColumnIndexOrThrow(_cursor, "extraKm");
      final int _cursorIndexOfFreeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "freeKm");
      final int _cursorIndexOfCanRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "canRemove");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final int _cursorIndexOfCosts = CursorUtil.getColumnIndexOrThrow(_cursor, "costs");
      final int _cursorIndexOfPrivateManageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "privateManageKey");
      final int _cursorIndexOfChecklistOk = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_ok");
      final int _cursorIndexOfDamageOk = CursorUtil.getColumnIndexOrThrow(_cursor, "damage_ok");
      final Reservation _result;
      // An empty cursor yields null. With a match, only the first row is mapped.
      if(_cursor.moveToFirst()) {
        _result = new Reservation();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        _result.beginDate = _cursor.getLong(_cursorIndexOfBeginDate);
        _result.endDate = _cursor.getLong(_cursorIndexOfEndDate);
        _result.createDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _result.finishedDate = _cursor.getLong(_cursorIndexOfFinishedDate);
        _result.mileage = _cursor.getFloat(_cursorIndexOfMileage);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFinished);
        _result.is_finished = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBusiness);
        _result.isBusiness = _tmp_1 != 0;
        _result.reservationType = _cursor.getInt(_cursorIndexOfReservationType);
        _result.fuel_consumption = _cursor.getDouble(_cursorIndexOfFuelConsumption);
        _result.extraKm = _cursor.getDouble(_cursorIndexOfExtraKm);
        _result.freeKm = _cursor.getDouble(_cursorIndexOfFreeKm);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCanRemove);
        _result.canRemove = _tmp_2 != 0;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfResource)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfResource);
        }
        _result.resource = converter.toResource(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCosts)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCosts);
        }
        _result.costs = converter.toCosts(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfPrivateManageKey)) {
          _result.privateManageKey = null;
        } else {
          _result.privateManageKey = _cursor.getString(_cursorIndexOfPrivateManageKey);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfChecklistOk)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfChecklistOk);
        }
        final Boolean _tmp_6;
        if(_tmp_5 == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _tmp_5 != 0;
        }
        // checklistOk keeps null when the column is NULL, exactly as in the Flow reader.
        _result.checklistOk = _tmp_6;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDamageOk)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDamageOk);
        }
        final Boolean _tmp_8;
        if(_tmp_7 == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _tmp_7 != 0;
        }
        _result.damageOk = _tmp_8;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Unlike the Flow readers, this one-shot query returns its statement to the pool as soon as
      // the cursor is closed. Both steps run even when mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Matches on beginDate only, with an exclusive lower bound and an inclusive upper bound. With
   * fromDate 100 and toDate 200, a beginDate of 100 is left out and 200 is kept. A reservation
   * that begins before the range but ends inside it is not returned. When fromDate is not below
   * toDate the list is empty.
   */
  @Override
  public List<Reservation> findBetweenDates(final long fromDate, final long toDate) {
    // There is no ORDER BY, so rows come back in whatever order SQLite produces.
    final String _sql = "SELECT * FROM reservation WHERE beginDate > ? AND beginDate <= ?";
    // Two arguments are reserved and bound in placeholder order: fromDate at 1, toDate at 2.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, fromDate);
    _argIndex = 2;
    _statement.bindLong(_argIndex, toDate);
    // Same guard against running outside an inherited suspending transaction as findById.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfFinishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedDate");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
      final int _cursorIndexOfIsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "isBusiness");
      final int _cursorIndexOfReservationType = CursorUtil.getColumnIndexOrThrow(_cursor, "reservationType");
      final int _cursorIndexOfFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_consumption");
      final int _cursorIndexOfExtraKm = CursorUtil.getColumnIndexOrThrow(_cursor, "extraKm");
      final int _cursorIndexOfFreeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "freeKm");
      final int _cursorIndexOfCanRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "canRemove");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final int _cursorIndexOfCosts = CursorUtil.getColumnIndexOrThrow(_cursor, "costs");
      final int _cursorIndexOfPrivateManageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "privateManageKey");
      final int _cursorIndexOfChecklistOk = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_ok");
      final int _cursorIndexOfDamageOk = CursorUtil.getColumnIndexOrThrow(_cursor, "damage_ok");
      // The list is sized from the row count. No matches give an empty list, never null.
      final List<Reservation> _result = new ArrayList<Reservation>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once and
      // stops after the last.
      while(_cursor.moveToNext()) {
        final Reservation _item;
        _item = new Reservation();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.beginDate = _cursor.getLong(_cursorIndexOfBeginDate);
        _item.endDate = _cursor.getLong(_cursorIndexOfEndDate);
        _item.createDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _item.finishedDate = _cursor.getLong(_cursorIndexOfFinishedDate);
        _item.mileage = _cursor.getFloat(_cursorIndexOfMileage);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFinished);
        _item.is_finished = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBusiness);
        _item.isBusiness = _tmp_1 != 0;
        _item.reservationType = _cursor.getInt(_cursorIndexOfReservationType);
        _item.fuel_consumption = _cursor.getDouble(_cursorIndexOfFuelConsumption);
        _item.extraKm = _cursor.getDouble(_cursorIndexOfExtraKm);
        _item.freeKm = _cursor.getDouble(_cursorIndexOfFreeKm);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCanRemove);
        _item.canRemove = _tmp_2 != 0;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfResource)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfResource);
        }
        _item.resource = converter.toResource(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCosts)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCosts);
        }
        _item.costs = converter.toCosts(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfPrivateManageKey)) {
          _item.privateManageKey = null;
        } else {
          _item.privateManageKey = _cursor.getString(_cursorIndexOfPrivateManageKey);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfChecklistOk)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfChecklistOk);
        }
        final Boolean _tmp_6;
        if(_tmp_5 == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _tmp_5 != 0;
        }
        _item.checklistOk = _tmp_6;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDamageOk)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDamageOk);
        }
        final Boolean _tmp_8;
        if(_tmp_7 == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _tmp_7 != 0;
        }
        _item.damageOk = _tmp_8;
        // Items are added in cursor order, so the list keeps the database's row order.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is returned to the pool once the list is built or mapping fails.
      _statement.release();
    }
  }

  /**
   * Emits every reservation whose flag is 0, earliest beginDate first, and emits a fresh list
   * after any write to the table. Calling markFinished on one of them drops it from the next
   * emission.
   */
  @Override
  public Flow<List<Reservation>> observeUnfinished() {
    final String _sql = "SELECT * FROM reservation WHERE is_finished = 0 ORDER BY beginDate";
    // Zero arguments are reserved because this SQL has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Observes the reservation table only, and runs each query outside a transaction, as in
    // observeById.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"reservation"}, new Callable<List<Reservation>>() {
      @Override
      public List<Reservation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfFinishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedDate");
          final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfIsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "isBusiness");
          final int _cursorIndexOfReservationType = CursorUtil.getColumnIndexOrThrow(_cursor, "reservationType");
          final int _cursorIndexOfFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_consumption");
          final int _cursorIndexOfExtraKm = CursorUtil.getColumnIndexOrThrow(_cursor, "extraKm");
          final int _cursorIndexOfFreeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "freeKm");
          final int _cursorIndexOfCanRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "canRemove");
          final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
          final int _cursorIndexOfCosts = CursorUtil.getColumnIndexOrThrow(_cursor, "costs");
          final int _cursorIndexOfPrivateManageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "privateManageKey");
          final int _cursorIndexOfChecklistOk = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_ok");
          final int _cursorIndexOfDamageOk = CursorUtil.getColumnIndexOrThrow(_cursor, "damage_ok");
          // An empty table or no unfinished rows gives an empty list, which is still emitted.
          final List<Reservation> _result = new ArrayList<Reservation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Reservation _item;
            _item = new Reservation();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.beginDate = _cursor.getLong(_cursorIndexOfBeginDate);
            _item.endDate = _cursor.getLong(_cursorIndexOfEndDate);
            _item.createDate = _cursor.getLong(_cursorIndexOfCreateDate);
            _item.finishedDate = _cursor.getLong(_cursorIndexOfFinishedDate);
            _item.mileage = _cursor.getFloat(_cursorIndexOfMileage);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFinished);
            _item.is_finished = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBusiness);
            _item.isBusiness = _tmp_1 != 0;
            _item.reservationType = _cursor.getInt(_cursorIndexOfReservationType);
            _item.fuel_consumption = _cursor.getDouble(_cursorIndexOfFuelConsumption);
            _item.extraKm = _cursor.getDouble(_cursorIndexOfExtraKm);
            _item.freeKm = _cursor.getDouble(_cursorIndexOfFreeKm);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanRemove);
            _item.canRemove = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfResource)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfResource);
            }
            _item.resource = converter.toResource(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCosts)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfCosts);
            }
            _item.costs = converter.toCosts(_tmp_4);
            if (_cursor.isNull(_cursorIndexOfPrivateManageKey)) {
              _item.privateManageKey = null;
            } else {
              _item.privateManageKey = _cursor.getString(_cursorIndexOfPrivateManageKey);
            }
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfChecklistOk)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfChecklistOk);
            }
            final Boolean _tmp_6;
            if(_tmp_5 == null) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _tmp_5 != 0;
            }
            _item.checklistOk = _tmp_6;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDamageOk)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDamageOk);
            }
            final Boolean _tmp_8;
            if(_tmp_7 == null) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _tmp_7 != 0;
            }
            _item.damageOk = _tmp_8;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Each run closes its own cursor, but the statement is kept for the next emission.
          _cursor.close();
        }
      }

      // The statement goes back to the pool only when this Callable is finalized, as in
      // observeById.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Works like observeUnfinished without the flag filter, so finished and unfinished reservations
   * come together, ordered by beginDate ascending. Rows that share a beginDate have no defined
   * order among themselves.
   */
  @Override
  public Flow<List<Reservation>> observeAll() {
    final String _sql = "SELECT * FROM reservation ORDER BY beginDate ASC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Any insert, delete or update on the reservation table re-runs this query and emits the full
    // list again.
    return CoroutinesRoom.createFlow(__db, false, new String[] {"reservation"}, new Callable<List<Reservation>>() {
      @Override
      public List<Reservation> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
          final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
          final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
          final int _cursorIndexOfFinishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedDate");
          final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
          final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
          final int _cursorIndexOfIsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "isBusiness");
          final int _cursorIndexOfReservationType = CursorUtil.getColumnIndexOrThrow(_cursor, "reservationType");
          final int _cursorIndexOfFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_consumption");
          final int _cursorIndexOfExtraKm = CursorUtil.getColumnIndexOrThrow(_cursor, "extraKm");
          final int _cursorIndexOfFreeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "freeKm");
          final int _cursorIndexOfCanRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "canRemove");
          final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
          final int _cursorIndexOfCosts = CursorUtil.getColumnIndexOrThrow(_cursor, "costs");
          final int _cursorIndexOfPrivateManageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "privateManageKey");
          final int _cursorIndexOfChecklistOk = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_ok");
          final int _cursorIndexOfDamageOk = CursorUtil.getColumnIndexOrThrow(_cursor, "damage_ok");
          // The whole table is mapped on every emission, so its cost grows with the row count.
          final List<Reservation> _result = new ArrayList<Reservation>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Reservation _item;
            _item = new Reservation();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            _item.beginDate = _cursor.getLong(_cursorIndexOfBeginDate);
            _item.endDate = _cursor.getLong(_cursorIndexOfEndDate);
            _item.createDate = _cursor.getLong(_cursorIndexOfCreateDate);
            _item.finishedDate = _cursor.getLong(_cursorIndexOfFinishedDate);
            _item.mileage = _cursor.getFloat(_cursorIndexOfMileage);
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfIsFinished);
            _item.is_finished = _tmp != 0;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsBusiness);
            _item.isBusiness = _tmp_1 != 0;
            _item.reservationType = _cursor.getInt(_cursorIndexOfReservationType);
            _item.fuel_consumption = _cursor.getDouble(_cursorIndexOfFuelConsumption);
            _item.extraKm = _cursor.getDouble(_cursorIndexOfExtraKm);
            _item.freeKm = _cursor.getDouble(_cursorIndexOfFreeKm);
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfCanRemove);
            _item.canRemove = _tmp_2 != 0;
            final String _tmp_3;
            if (_cursor.isNull(_cursorIndexOfResource)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getString(_cursorIndexOfResource);
            }
            _item.resource = converter.toResource(_tmp_3);
            final String _tmp_4;
            if (_cursor.isNull(_cursorIndexOfCosts)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getString(_cursorIndexOfCosts);
            }
            _item.costs = converter.toCosts(_tmp_4);
            if (_cursor.isNull(_cursorIndexOfPrivateManageKey)) {
              _item.privateManageKey = null;
            } else {
              _item.privateManageKey = _cursor.getString(_cursorIndexOfPrivateManageKey);
            }
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfChecklistOk)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfChecklistOk);
            }
            final Boolean _tmp_6;
            if(_tmp_5 == null) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _tmp_5 != 0;
            }
            _item.checklistOk = _tmp_6;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfDamageOk)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfDamageOk);
            }
            final Boolean _tmp_8;
            if(_tmp_7 == null) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _tmp_7 != 0;
            }
            _item.damageOk = _tmp_8;
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The pooled statement lives until finalize below.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  /**
   * Returns one page of rows whose flag equals isFinished, oldest beginDate first. Only 0 and 1
   * can match, since those are the values the binder and markFinished store. With limit 20 and
   * offset 40 it returns the 41st to 60th matching rows. In SQLite a negative limit means no
   * limit.
   */
  @Override
  public List<Reservation> findFinishedPaged(final int isFinished, final int limit, final int offset) {
    // The three placeholders are bound in order: the flag, then LIMIT, then OFFSET.
    final String _sql = "SELECT * FROM reservation WHERE is_finished = ? ORDER BY beginDate ASC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isFinished);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    // Blocking call, guarded like findById against running outside an inherited suspending
    // transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfFinishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedDate");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
      final int _cursorIndexOfIsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "isBusiness");
      final int _cursorIndexOfReservationType = CursorUtil.getColumnIndexOrThrow(_cursor, "reservationType");
      final int _cursorIndexOfFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_consumption");
      final int _cursorIndexOfExtraKm = CursorUtil.getColumnIndexOrThrow(_cursor, "extraKm");
      final int _cursorIndexOfFreeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "freeKm");
      final int _cursorIndexOfCanRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "canRemove");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final int _cursorIndexOfCosts = CursorUtil.getColumnIndexOrThrow(_cursor, "costs");
      final int _cursorIndexOfPrivateManageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "privateManageKey");
      final int _cursorIndexOfChecklistOk = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_ok");
      final int _cursorIndexOfDamageOk = CursorUtil.getColumnIndexOrThrow(_cursor, "damage_ok");
      // An offset past the last matching row gives an empty list, which callers can use to detect
      // the end.
      final List<Reservation> _result = new ArrayList<Reservation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Reservation _item;
        _item = new Reservation();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.beginDate = _cursor.getLong(_cursorIndexOfBeginDate);
        _item.endDate = _cursor.getLong(_cursorIndexOfEndDate);
        _item.createDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _item.finishedDate = _cursor.getLong(_cursorIndexOfFinishedDate);
        _item.mileage = _cursor.getFloat(_cursorIndexOfMileage);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFinished);
        _item.is_finished = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBusiness);
        _item.isBusiness = _tmp_1 != 0;
        _item.reservationType = _cursor.getInt(_cursorIndexOfReservationType);
        _item.fuel_consumption = _cursor.getDouble(_cursorIndexOfFuelConsumption);
        _item.extraKm = _cursor.getDouble(_cursorIndexOfExtraKm);
        _item.freeKm = _cursor.getDouble(_cursorIndexOfFreeKm);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCanRemove);
        _item.canRemove = _tmp_2 != 0;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfResource)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfResource);
        }
        _item.resource = converter.toResource(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCosts)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCosts);
        }
        _item.costs = converter.toCosts(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfPrivateManageKey)) {
          _item.privateManageKey = null;
        } else {
          _item.privateManageKey = _cursor.getString(_cursorIndexOfPrivateManageKey);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfChecklistOk)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfChecklistOk);
        }
        final Boolean _tmp_6;
        if(_tmp_5 == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _tmp_5 != 0;
        }
        _item.checklistOk = _tmp_6;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDamageOk)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDamageOk);
        }
        final Boolean _tmp_8;
        if(_tmp_7 == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _tmp_7 != 0;
        }
        _item.damageOk = _tmp_8;
        // Rows keep the ascending beginDate order from the query.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // Releases the pooled statement whether the page was built or mapping threw.
      _statement.release();
    }
  }

  /**
   * Mirror of findFinishedPaged, with the newest beginDate first. Offset 0 therefore holds the
   * latest reservations, and each further offset moves back in time.
   */
  @Override
  public List<Reservation> findFinishedLatestPaged(final int isFinished, final int limit, final int offset) {
    // Only the sort direction differs from findFinishedPaged; filtering, paging and the argument
    // order are the same.
    final String _sql = "SELECT * FROM reservation WHERE is_finished = ? ORDER BY beginDate DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, isFinished);
    _argIndex = 2;
    _statement.bindLong(_argIndex, limit);
    _argIndex = 3;
    _statement.bindLong(_argIndex, offset);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(_cursor, "beginDate");
      final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(_cursor, "endDate");
      final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(_cursor, "createDate");
      final int _cursorIndexOfFinishedDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishedDate");
      final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(_cursor, "mileage");
      final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(_cursor, "is_finished");
      final int _cursorIndexOfIsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "isBusiness");
      final int _cursorIndexOfReservationType = CursorUtil.getColumnIndexOrThrow(_cursor, "reservationType");
      final int _cursorIndexOfFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "fuel_consumption");
      final int _cursorIndexOfExtraKm = CursorUtil.getColumnIndexOrThrow(_cursor, "extraKm");
      final int _cursorIndexOfFreeKm = CursorUtil.getColumnIndexOrThrow(_cursor, "freeKm");
      final int _cursorIndexOfCanRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "canRemove");
      final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(_cursor, "resource");
      final int _cursorIndexOfCosts = CursorUtil.getColumnIndexOrThrow(_cursor, "costs");
      final int _cursorIndexOfPrivateManageKey = CursorUtil.getColumnIndexOrThrow(_cursor, "privateManageKey");
      final int _cursorIndexOfChecklistOk = CursorUtil.getColumnIndexOrThrow(_cursor, "checklist_ok");
      final int _cursorIndexOfDamageOk = CursorUtil.getColumnIndexOrThrow(_cursor, "damage_ok");
      // A page past the end is an empty list, just as in the ascending variant.
      final List<Reservation> _result = new ArrayList<Reservation>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Reservation _item;
        _item = new Reservation();
        _item.id = _cursor.getLong(_cursorIndexOfId);
        _item.beginDate = _cursor.getLong(_cursorIndexOfBeginDate);
        _item.endDate = _cursor.getLong(_cursorIndexOfEndDate);
        _item.createDate = _cursor.getLong(_cursorIndexOfCreateDate);
        _item.finishedDate = _cursor.getLong(_cursorIndexOfFinishedDate);
        _item.mileage = _cursor.getFloat(_cursorIndexOfMileage);
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsFinished);
        _item.is_finished = _tmp != 0;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsBusiness);
        _item.isBusiness = _tmp_1 != 0;
        _item.reservationType = _cursor.getInt(_cursorIndexOfReservationType);
        _item.fuel_consumption = _cursor.getDouble(_cursorIndexOfFuelConsumption);
        _item.extraKm = _cursor.getDouble(_cursorIndexOfExtraKm);
        _item.freeKm = _cursor.getDouble(_cursorIndexOfFreeKm);
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfCanRemove);
        _item.canRemove = _tmp_2 != 0;
        final String _tmp_3;
        if (_cursor.isNull(_cursorIndexOfResource)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getString(_cursorIndexOfResource);
        }
        _item.resource = converter.toResource(_tmp_3);
        final String _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCosts)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getString(_cursorIndexOfCosts);
        }
        _item.costs = converter.toCosts(_tmp_4);
        if (_cursor.isNull(_cursorIndexOfPrivateManageKey)) {
          _item.privateManageKey = null;
        } else {
          _item.privateManageKey = _cursor.getString(_cursorIndexOfPrivateManageKey);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfChecklistOk)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfChecklistOk);
        }
        final Boolean _tmp_6;
        if(_tmp_5 == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _tmp_5 != 0;
        }
        _item.checklistOk = _tmp_6;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfDamageOk)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfDamageOk);
        }
        final Boolean _tmp_8;
        if(_tmp_7 == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _tmp_7 != 0;
        }
        _item.damageOk = _tmp_8;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      // The cursor and the statement are both released here, in the same order as the other
      // blocking finders.
      _statement.release();
    }
  }

  /**
   * Feeds the Paging library. LimitOffsetPagingSource wraps this query with its own LIMIT and
   * OFFSET for each page and invalidates itself when the reservation table changes. After that,
   * the Pager has to call this method again to get a fresh source.
   */
  @Override
  public PagingSource<Integer, Reservation> pagingByFinished(final boolean finished) {
    // Highest id first. Unlike the other paged queries, this one orders by id, not by beginDate.
    final String _sql = "SELECT * FROM reservation WHERE is_finished = ? ORDER BY id DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    // The boolean is bound as 1 or 0, the same encoding the binder uses for is_finished.
    _tmp = finished ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The statement is handed to the paging source, which owns it from here on, so this method
    // does not release it.
    return new LimitOffsetPagingSource<Reservation>(_statement, __db, "reservation") {
      @Override
      protected List<Reservation> convertRows(Cursor cursor) {
        final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
        final int _cursorIndexOfBeginDate = CursorUtil.getColumnIndexOrThrow(cursor, "beginDate");
        final int _cursorIndexOfEndDate = CursorUtil.getColumnIndexOrThrow(cursor, "endDate");
        final int _cursorIndexOfCreateDate = CursorUtil.getColumnIndexOrThrow(cursor, "createDate");
        final int _cursorIndexOfFinishedDate = CursorUtil.getColumnIndexOrThrow(cursor, "finishedDate");
        final int _cursorIndexOfMileage = CursorUtil.getColumnIndexOrThrow(cursor, "mileage");
        final int _cursorIndexOfIsFinished = CursorUtil.getColumnIndexOrThrow(cursor, "is_finished");
        final int _cursorIndexOfIsBusiness = CursorUtil.getColumnIndexOrThrow(cursor, "isBusiness");
        final int _cursorIndexOfReservationType = CursorUtil.getColumnIndexOrThrow(cursor, "reservationType");
        final int _cursorIndexOfFuelConsumption = CursorUtil.getColumnIndexOrThrow(cursor, "fuel_consumption");
        final int _cursorIndexOfExtraKm = CursorUtil.getColumnIndexOrThrow(cursor, "extraKm");
        final int _cursorIndexOfFreeKm = CursorUtil.getColumnIndexOrThrow(cursor, "freeKm");
        final int _cursorIndexOfCanRemove = CursorUtil.getColumnIndexOrThrow(cursor, "canRemove");
        final int _cursorIndexOfResource = CursorUtil.getColumnIndexOrThrow(cursor, "resource");
        final int _cursorIndexOfCosts = CursorUtil.getColumnIndexOrThrow(cursor, "costs");
        final int _cursorIndexOfPrivateManageKey = CursorUtil.getColumnIndexOrThrow(cursor, "privateManageKey");
        final int _cursorIndexOfChecklistOk = CursorUtil.getColumnIndexOrThrow(cursor, "checklist_ok");
        final int _cursorIndexOfDamageOk = CursorUtil.getColumnIndexOrThrow(cursor, "damage_ok");
        // A page with no rows gives an empty list, which tells the pager there is nothing more in
        // that direction.
        final List<Reservation> _result = new ArrayList<Reservation>(cursor.getCount());
        while(cursor.moveToNext()) {
          final Reservation _item;
          _item = new Reservation();
          _item.id = cursor.getLong(_cursorIndexOfId);
          _item.beginDate = cursor.getLong(_cursorIndexOfBeginDate);
          _item.endDate = cursor.getLong(_cursorIndexOfEndDate);
          _item.createDate = cursor.getLong(_cursorIndexOfCreateDate);
          _item.finishedDate = cursor.getLong(_cursorIndexOfFinishedDate);
          _item.mileage = cursor.getFloat(_cursorIndexOfMileage);
          final int _tmp_1;
          _tmp_1 = cursor.getInt(_cursorIndexOfIsFinished);
          _item.is_finished = _tmp_1 != 0;
          final int _tmp_2;
          _tmp_2 = cursor.getInt(_cursorIndexOfIsBusiness);
          _item.isBusiness = _tmp_2 != 0;
          _item.reservationType = cursor.getInt(_cursorIndexOfReservationType);
          _item.fuel_consumption = cursor.getDouble(_cursorIndexOfFuelConsumption);
          _item.extraKm = cursor.getDouble(_cursorIndexOfExtraKm);
          _item.freeKm = cursor.getDouble(_cursorIndexOfFreeKm);
          final int _tmp_3;
          _tmp_3 = cursor.getInt(_cursorIndexOfCanRemove);
          _item.canRemove = _tmp_3 != 0;
          final String _tmp_4;
          if (cursor.isNull(_cursorIndexOfResource)) {
            _tmp_4 = null;
          } else {
            _tmp_4 = cursor.getString(_cursorIndexOfResource);
          }
          // The converter is shared with every other reader, so all of them decode resource and
          // costs the same way.
          _item.resource = converter.toResource(_tmp_4);
          final String _tmp_5;
          if (cursor.isNull(_cursorIndexOfCosts)) {
            _tmp_5 = null;
          } else {
            _tmp_5 = cursor.getString(_cursorIndexOfCosts);
          }
          _item.costs = converter.toCosts(_tmp_5);
          if (cursor.isNull(_cursorIndexOfPrivateManageKey)) {
            _item.privateManageKey = null;
          } else {
            _item.privateManageKey = cursor.getString(_cursorIndexOfPrivateManageKey);
          }
          final Integer _tmp_6;
          if (cursor.isNull(_cursorIndexOfChecklistOk)) {
            _tmp_6 = null;
          } else {
            _tmp_6 = cursor.getInt(_cursorIndexOfChecklistOk);
          }
          final Boolean _tmp_7;
          if(_tmp_6 == null) {
            _tmp_7 = null;
          } else {
            _tmp_7 = _tmp_6 != 0;
          }
          // The three-state decoding of checklistOk and damageOk matches the other readers
          // exactly.
          _item.checklistOk = _tmp_7;
          final Integer _tmp_8;
          if (cursor.isNull(_cursorIndexOfDamageOk)) {
            _tmp_8 = null;
          } else {
            _tmp_8 = cursor.getInt(_cursorIndexOfDamageOk);
          }
          final Boolean _tmp_9;
          if(_tmp_8 == null) {
            _tmp_9 = null;
          } else {
            _tmp_9 = _tmp_8 != 0;
          }
          _item.damageOk = _tmp_9;
          // The page keeps the id-descending order from the query.
          _result.add(_item);
        }
        return _result;
      }
    };
  }

  /**
   * Runs synchronously on the caller's thread inside its own transaction. An id with no row
   * updates nothing and reports nothing. finishedDate is not touched, and observers of the table
   * are notified after the commit.
   */
  @Override
  public void markFinished(final long id) {
    // Same guard as the blocking finders, placed before the statement is acquired.
    __db.assertNotSuspendingTransaction();
    // The shared statement may be the same object a previous call used, so the id is bound again
    // on every call. The outer finally returns the statement even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfMarkFinished.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, id);
    try {
      __db.beginTransaction();
      try {
        // The affected-row count is ignored, so callers cannot tell whether the id existed.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfMarkFinished.release(_stmt);
    }
  }

  /**
   * Upserts the whole list in one transaction: either every reservation is written or, if any
   * insert throws, none are. An empty list commits an empty transaction. When two entries clash on
   * a unique key, the later one is stored, because each INSERT OR REPLACE overwrites the row
   * before it.
   */
  @Override
  public Object insertAll(final List<? extends Reservation> reservations, final Continuation<? super Unit> continuation) {
    return CoroutinesRoom.execute(__db, true, new Callable<Unit>() {
      @Override
      public Unit call() throws Exception {
        __db.beginTransaction();
        try {
          // The adapter binds and executes the same upsert once per element, in list order, all
          // inside the open transaction.
          __insertionAdapterOfReservation.insert(reservations);
          __db.setTransactionSuccessful();
          return Unit.INSTANCE;
        } finally {
          // endTransaction commits only when setTransactionSuccessful was reached; otherwise every
          // row written in this call is rolled back.
          __db.endTransaction();
        }
      }
    }, continuation);
  }
}
