/*
 * Stores, deletes and queries rows of the JWT table through the RoomDatabase handle passed to the
 * constructor. The constructor prepares an insert adapter, an id-based delete adapter and a shared
 * delete-all statement once. The write methods wrap each of these in a transaction, so a batch
 * either fully commits or is rolled back. The query method binds a fresh statement on each call,
 * maps each cursor row into a JWT, and releases the cursor and the statement before returning.
 */
package app.storage2;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import nl.belnoro.vecoresdk.storage.JWT;
import nl.belnoro.vecoresdk.storage.JWTDao;

public final class JwtDaoImpl implements JWTDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<JWT> __insertionAdapterOfJWT;

    /**
     * Deletes by primary key only: its bind step reads just the id, so the other fields of the
     * passed entity have no effect on which row is removed.
     */
    private final EntityDeletionOrUpdateAdapter<JWT> __deletionAdapterOfJWT;

    /**
     * One compiled statement is shared across calls, so each user must acquire it before use and
     * release it afterwards.
     */
    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public JwtDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfJWT = new EntityInsertionAdapter<JWT>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // nullif turns an id of 0 into NULL, so an entity whose id was never set is
                // inserted without an id and the table can supply one; with OR ABORT a conflict,
                // such as an id already present, throws instead of overwriting.
                return "INSERT OR ABORT INTO `JWT` (`id`,`jwt`,`pmk`,`secret`,`lockUid`) VALUES (nullif(?, 0),?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final JWT entity) {
                statement.bindLong(1, entity.getId());
                if (entity.getJwt() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, entity.getJwt());
                }
                if (entity.getPmk() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getPmk());
                }
                if (entity.getSecret() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, entity.getSecret());
                }
                if (entity.getLockUid() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getLockUid());
                }
            }
        };
        this.__deletionAdapterOfJWT = new EntityDeletionOrUpdateAdapter<JWT>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `JWT` WHERE `id` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final JWT entity) {
                statement.bindLong(1, entity.getId());
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            @NonNull
            public String createQuery() {
                final String _query = "DELETE FROM jwt";
                return _query;
            }
        };
    }

    @Override
    public void insert(final JWT... jwts) {
        // The whole varargs batch runs in one transaction: if any row aborts,
        // setTransactionSuccessful is skipped and endTransaction rolls back the rows already
        // written; an empty batch writes nothing.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfJWT.insert(jwts);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final JWT jwt) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // handle binds the entity's id and runs the delete; an id with no matching row deletes
            // nothing and raises no error.
            __deletionAdapterOfJWT.handle(jwt);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        __db.assertNotSuspendingTransaction();
        // The statement is acquired before the transaction and released only after endTransaction
        // in the finally block, so it is returned for reuse even when the delete throws.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    @NonNull
    public List<JWT> all(final String pmk) {
        // With a null pmk the comparison becomes pmk = NULL, which SQL never treats as true, so no
        // row matches, not even rows whose pmk is NULL, and the list comes back empty.
        final String _sql = "SELECT * FROM jwt WHERE pmk = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (pmk == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, pmk);
        }
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column positions are looked up once before the loop, and getColumnIndexOrThrow fails
            // at once if any of the five columns is missing from the result.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfJwt = CursorUtil.getColumnIndexOrThrow(_cursor, "jwt");
            final int _cursorIndexOfPmk = CursorUtil.getColumnIndexOrThrow(_cursor, "pmk");
            final int _cursorIndexOfSecret = CursorUtil.getColumnIndexOrThrow(_cursor, "secret");
            final int _cursorIndexOfLockUid = CursorUtil.getColumnIndexOrThrow(_cursor, "lockUid");
            // The list is presized to the row count, so a query with no matches returns an empty
            // list, never null.
            final List<JWT> _result = new ArrayList<JWT>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final JWT _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpJwt;
                if (_cursor.isNull(_cursorIndexOfJwt)) {
                    _tmpJwt = null;
                } else {
                    _tmpJwt = _cursor.getString(_cursorIndexOfJwt);
                }
                final String _tmpPmk;
                if (_cursor.isNull(_cursorIndexOfPmk)) {
                    _tmpPmk = null;
                } else {
                    _tmpPmk = _cursor.getString(_cursorIndexOfPmk);
                }
                final String _tmpSecret;
                if (_cursor.isNull(_cursorIndexOfSecret)) {
                    _tmpSecret = null;
                } else {
                    _tmpSecret = _cursor.getString(_cursorIndexOfSecret);
                }
                final String _tmpLockUid;
                if (_cursor.isNull(_cursorIndexOfLockUid)) {
                    _tmpLockUid = null;
                } else {
                    _tmpLockUid = _cursor.getString(_cursorIndexOfLockUid);
                }
                _item = new JWT(_tmpId,_tmpJwt,_tmpPmk,_tmpSecret,_tmpLockUid);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty because every column maps directly to an int or a String, so no type converters are
     * needed.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
