/*
 * Persists Reservation rows and looks one up by its pmk column, using a single RoomDatabase handle
 * for every call. The constructor builds an insert adapter that replaces any row with the same
 * reservationId and a delete adapter that matches on reservationId alone. insert and delete wrap
 * those adapters in a transaction, so a batch commits or rolls back as a whole. getForPmk runs a
 * bound query and maps at most one row back into a Reservation.
 */
package app.storage2;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

import nl.belnoro.vecoresdk.storage.Reservation;
import nl.belnoro.vecoresdk.storage.ReservationDao;

public final class ReservationDaoImpl implements ReservationDao {
    private final RoomDatabase __db;

    private final EntityInsertionAdapter<Reservation> __insertionAdapterOfReservation;

    private final EntityDeletionOrUpdateAdapter<Reservation> __deletionAdapterOfReservation;

    public ReservationDaoImpl(@NonNull final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfReservation = new EntityInsertionAdapter<Reservation>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                // OR REPLACE means a reservationId already in the table is overwritten: inserting
                // id 7 twice leaves one row holding the second call's values. Unlike the JWT
                // insert, the key is bound as given with no nullif, so 0 is stored as an ordinary
                // id.
                return "INSERT OR REPLACE INTO `Reservation` (`reservationId`,`userId`,`boxtype`,`vehicle_id`,`pmk`,`use_offline_keys`) VALUES (?,?,?,?,?,?)";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Reservation entity) {
                statement.bindLong(1, entity.getReservationId());
                statement.bindLong(2, entity.getUserId());
                if (entity.getBoxType() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, entity.getBoxType());
                }
                statement.bindLong(4, entity.getVehicleId());
                if (entity.getPmk() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, entity.getPmk());
                }
                final int _tmp;
                // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false;
                // getForPmk reverses this mapping.
                _tmp = entity.getUseOfflineKeys() ? 1 : 0;
                statement.bindLong(6, _tmp);
            }
        };
        // Only reservationId is bound, so the other fields of the entity passed to delete do not
        // affect which row is removed.
        this.__deletionAdapterOfReservation = new EntityDeletionOrUpdateAdapter<Reservation>(__db) {
            @Override
            @NonNull
            public String createQuery() {
                return "DELETE FROM `Reservation` WHERE `reservationId` = ?";
            }

            @Override
            public void bind(@NonNull final SupportSQLiteStatement statement, @NonNull final Reservation entity) {
                statement.bindLong(1, entity.getReservationId());
            }
        };
    }

    @Override
    public void insert(final Reservation... reservations) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The whole varargs batch shares one transaction; if any insert throws, endTransaction
            // runs without setTransactionSuccessful and none of the batch is kept.
            __insertionAdapterOfReservation.insert(reservations);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(final Reservation reservation) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __deletionAdapterOfReservation.handle(reservation);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public Reservation getForPmk(final String pmk) {
        // A null pmk binds pmk = NULL, which matches no row in SQL, so the method then returns
        // null.
        final String _sql = "SELECT * FROM reservation WHERE pmk = ?";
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
            final int _cursorIndexOfReservationId = CursorUtil.getColumnIndexOrThrow(_cursor, "reservationId");
            final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "userId");
            final int _cursorIndexOfBoxType = CursorUtil.getColumnIndexOrThrow(_cursor, "boxtype");
            final int _cursorIndexOfVehicleId = CursorUtil.getColumnIndexOrThrow(_cursor, "vehicle_id");
            final int _cursorIndexOfPmk = CursorUtil.getColumnIndexOrThrow(_cursor, "pmk");
            final int _cursorIndexOfUseOfflineKeys = CursorUtil.getColumnIndexOrThrow(_cursor, "use_offline_keys");
            final Reservation _result;
            // Only the first matching row is read; the query has no ORDER BY, so when several
            // reservations share a pmk, which one comes back is not fixed.
            if (_cursor.moveToFirst()) {
                final int _tmpReservationId;
                _tmpReservationId = _cursor.getInt(_cursorIndexOfReservationId);
                final int _tmpUserId;
                _tmpUserId = _cursor.getInt(_cursorIndexOfUserId);
                final String _tmpBoxType;
                if (_cursor.isNull(_cursorIndexOfBoxType)) {
                    _tmpBoxType = null;
                } else {
                    _tmpBoxType = _cursor.getString(_cursorIndexOfBoxType);
                }
                final int _tmpVehicleId;
                _tmpVehicleId = _cursor.getInt(_cursorIndexOfVehicleId);
                final String _tmpPmk;
                if (_cursor.isNull(_cursorIndexOfPmk)) {
                    _tmpPmk = null;
                } else {
                    _tmpPmk = _cursor.getString(_cursorIndexOfPmk);
                }
                final boolean _tmpUseOfflineKeys;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfUseOfflineKeys);
                // Any nonzero stored value reads as true, so 1 maps back to true and 0 to false.
                _tmpUseOfflineKeys = _tmp != 0;
                _result = new Reservation(_tmpReservationId,_tmpUserId,_tmpBoxType,_tmpVehicleId,_tmpPmk,_tmpUseOfflineKeys);
            } else {
                // No matching row yields null, so callers must handle an absent reservation.
                _result = null;
            }
            return _result;
        } finally {
            // The cursor is closed and the query statement released on every path, including when
            // a column lookup throws.
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * Empty since the columns are ints, text or the boolean converted inline, so no type
     * converters are registered.
     */
    @NonNull
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
