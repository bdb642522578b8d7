/*
 * Builds the SQLite open helper, schema checks, change tracking and DAO instances behind
 * AppDatabase. On open, RoomOpenHelper calls the delegate: createAllTables for a new file,
 * onValidateSchema to compare the live JWT and Reservation tables with the expected columns, and
 * onOpen to store the database and start the invalidation tracker before user callbacks run. DAOs
 * are created lazily, once per database instance, and run their queries through it. clearAllTables
 * empties both tables in one transaction, then checkpoints and vacuums.
 */
package nl.belnoro.vecoresdk.storage;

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

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.storage2.JwtDaoImpl;
import app.storage2.ReservationDaoImpl;

/**
 * Concrete AppDatabase: RoomDatabase calls createOpenHelper and createInvalidationTracker while it
 * initialises, and the DAO getters build implementations bound to this instance.
 */
public final class AppDatabase_Impl extends AppDatabase {
   /**
    * Volatile so the unlocked read in jwtDao and resDao sees a fully built DAO once another thread
    * has set it.
    */
   private volatile JWTDao _jWTDao;
   private volatile ReservationDao _reservationDao;

   @Override
   public SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
      // Schema version 5: RoomOpenHelper compares it with the version stored in the file and, when
      // they differ, runs the builder's migrations, or dropAllTables then createAllTables where
      // destructive migration is allowed.
      RoomOpenHelper _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(5) {
         @Override
         public void createAllTables(SupportSQLiteDatabase _db) {
            // Column names, types and NOT NULL flags here must match the TableInfo built in
            // onValidateSchema, or validation fails on every open.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `JWT` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `jwt` TEXT NOT NULL, `pmk` TEXT NOT NULL, `secret` TEXT NOT NULL, `lockUid` TEXT NOT NULL)");
            // reservationId has no AUTOINCREMENT, so callers supply it; it is the only primary key
            // column.
            _db.execSQL("CREATE TABLE IF NOT EXISTS `Reservation` (`reservationId` INTEGER NOT NULL, `userId` INTEGER NOT NULL, `boxtype` TEXT NOT NULL, `vehicle_id` INTEGER NOT NULL, `pmk` TEXT NOT NULL, `use_offline_keys` INTEGER NOT NULL, PRIMARY KEY(`reservationId`))");
            // The master table records the identity hash, the same string given to RoomOpenHelper
            // below, and it is checked on each open.
            _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
            _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '42b76d5a230ce67b816996b6b206ad53')");
         }

         @Override
         public void dropAllTables(SupportSQLiteDatabase _db) {
            _db.execSQL("DROP TABLE IF EXISTS `JWT`");
            _db.execSQL("DROP TABLE IF EXISTS `Reservation`");
            // mCallbacks stays null when no callbacks were registered on the builder, hence the
            // check before each loop.
            if (AppDatabase_Impl.this.mCallbacks != null) {
               int _size = AppDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(_i)).onDestructiveMigration(_db);
               }
            }

         }

         @Override
         public void onCreate(SupportSQLiteDatabase _db) {
            if (AppDatabase_Impl.this.mCallbacks != null) {
               int _size = AppDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(_i)).onCreate(_db);
               }
            }

         }

         @Override
         public void onOpen(SupportSQLiteDatabase _db) {
            // Stored before the tracker and the callbacks run, so they can already query through
            // this database.
            AppDatabase_Impl.this.mDatabase = _db;
            AppDatabase_Impl.this.internalInitInvalidationTracker(_db);
            if (AppDatabase_Impl.this.mCallbacks != null) {
               int _size = AppDatabase_Impl.this.mCallbacks.size();

               for(int _i = 0; _i < _size; ++_i) {
                  ((RoomDatabase.Callback)AppDatabase_Impl.this.mCallbacks.get(_i)).onOpen(_db);
               }
            }

         }

         @Override
         public void onPostMigrate(SupportSQLiteDatabase _db) {
         }

         @Override
         public void onPreMigrate(SupportSQLiteDatabase _db) {
            // Removes any FTS sync triggers before migrations run; onPostMigrate recreates
            // nothing.
            DBUtil.dropFtsSyncTriggers(_db);
         }

         @Override
         public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
            // Column arguments are name, type, not-null flag and primary key position; 1 marks id
            // as the first key column, 0 a non-key column, and the null means no default value.
            HashMap<String, TableInfo.Column> _columnsJWT = new HashMap(5);
            _columnsJWT.put("id", new TableInfo.Column("id", "INTEGER", true, 1, (String)null, 1));
            _columnsJWT.put("jwt", new TableInfo.Column("jwt", "TEXT", true, 0, (String)null, 1));
            _columnsJWT.put("pmk", new TableInfo.Column("pmk", "TEXT", true, 0, (String)null, 1));
            _columnsJWT.put("secret", new TableInfo.Column("secret", "TEXT", true, 0, (String)null, 1));
            _columnsJWT.put("lockUid", new TableInfo.Column("lockUid", "TEXT", true, 0, (String)null, 1));
            HashSet<TableInfo.ForeignKey> _foreignKeysJWT = new HashSet(0);
            HashSet<TableInfo.Index> _indicesJWT = new HashSet(0);
            TableInfo _infoJWT = new TableInfo("JWT", _columnsJWT, _foreignKeysJWT, _indicesJWT);
            // TableInfo.read loads the live table's columns, foreign keys and indices, and
            // equality needs all of them to match, so an extra column or a nullable jwt fails.
            TableInfo _existingJWT = TableInfo.read(_db, "JWT");
            if (!_infoJWT.equals(_existingJWT)) {
               // Returns at the first mismatch, so Reservation is not checked when JWT already
               // fails; a false result makes the open fail with this expected/found text.
               return new RoomOpenHelper.ValidationResult(false, "JWT(nl.belnoro.vecoresdk.storage.JWT).\n Expected:\n" + _infoJWT + "\n Found:\n" + _existingJWT);
            } else {
               HashMap<String, TableInfo.Column> _columnsReservation = new HashMap(6);
               _columnsReservation.put("reservationId", new TableInfo.Column("reservationId", "INTEGER", true, 1, (String)null, 1));
               _columnsReservation.put("userId", new TableInfo.Column("userId", "INTEGER", true, 0, (String)null, 1));
               _columnsReservation.put("boxtype", new TableInfo.Column("boxtype", "TEXT", true, 0, (String)null, 1));
               _columnsReservation.put("vehicle_id", new TableInfo.Column("vehicle_id", "INTEGER", true, 0, (String)null, 1));
               _columnsReservation.put("pmk", new TableInfo.Column("pmk", "TEXT", true, 0, (String)null, 1));
               _columnsReservation.put("use_offline_keys", new TableInfo.Column("use_offline_keys", "INTEGER", true, 0, (String)null, 1));
               HashSet<TableInfo.ForeignKey> _foreignKeysReservation = new HashSet(0);
               HashSet<TableInfo.Index> _indicesReservation = new HashSet(0);
               TableInfo _infoReservation = new TableInfo("Reservation", _columnsReservation, _foreignKeysReservation, _indicesReservation);
               TableInfo _existingReservation = TableInfo.read(_db, "Reservation");
               if (!_infoReservation.equals(_existingReservation)) {
                  return new RoomOpenHelper.ValidationResult(false, "Reservation(nl.belnoro.vecoresdk.storage.Reservation).\n Expected:\n" + _infoReservation + "\n Found:\n" + _existingReservation);
               } else {
                  return new RoomOpenHelper.ValidationResult(true, (String)null);
               }
            }
         }
      }, "42b76d5a230ce67b816996b6b206ad53", "f28fe05419fa582122e537c4bb1011d1");
      // config.name selects the database file, and the factory from the builder creates the actual
      // helper.
      SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
      return config.sqliteOpenHelperFactory.create(_sqliteConfig);
   }

   @Override
   public InvalidationTracker createInvalidationTracker() {
      HashMap<String, String> _shadowTablesMap = new HashMap(0);
      HashMap<String, Set<String>> _viewTables = new HashMap(0);
      // Only JWT and Reservation are watched, with no shadow tables or views, so observers are
      // notified of changes to these two tables.
      return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "JWT", "Reservation");
   }

   @Override
   public void clearAllTables() {
      // Throws on the main thread unless the builder allowed main-thread queries.
      super.assertNotMainThread();
      SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();

      try {
         // Both deletes share one transaction, so a failure leaves both tables as they were.
         super.beginTransaction();
         _db.execSQL("DELETE FROM `JWT`");
         _db.execSQL("DELETE FROM `Reservation`");
         super.setTransactionSuccessful();
      } finally {
         super.endTransaction();
         // Runs even after a failure: the checkpoint copies WAL pages into the main file, and
         // VACUUM is skipped inside a caller's outer transaction because SQLite refuses it there.
         _db.query("PRAGMA wal_checkpoint(FULL)").close();
         if (!_db.inTransaction()) {
            _db.execSQL("VACUUM");
         }

      }

   }

   @Override
   public List<Migration> getAutoMigrations(Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
      // No auto migrations are declared, so version changes rely on builder migrations or
      // destructive recreation.
      return Arrays.asList();
   }

   @Override
   public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
      return new HashSet();
   }

   @Override
   public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
      Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap();
      // Each DAO implementation reports the type converter classes it needs, and RoomDatabase
      // checks these against the converters supplied on the builder.
      _typeConvertersMap.put(JWTDao.class, JwtDaoImpl.getRequiredConverters());
      _typeConvertersMap.put(ReservationDao.class, ReservationDaoImpl.getRequiredConverters());
      return _typeConvertersMap;
   }

   @Override
   public JWTDao jwtDao() {
      // Double-checked creation: the fast path skips the lock, and the locked recheck keeps a
      // single JwtDaoImpl per database even when threads race.
      if (this._jWTDao != null) {
         return this._jWTDao;
      } else {
         synchronized(this) {
            if (this._jWTDao == null) {
               this._jWTDao = new JwtDaoImpl(this);
            }

            JWTDao dao = this._jWTDao;
            return dao;
         }
      }
   }

   @Override
   public ReservationDao resDao() {
      // Same pattern as jwtDao, giving a single ReservationDaoImpl per database.
      if (this._reservationDao != null) {
         return this._reservationDao;
      } else {
         synchronized(this) {
            if (this._reservationDao == null) {
               this._reservationDao = new ReservationDaoImpl(this);
            }

            ReservationDao dao = this._reservationDao;
            return dao;
         }
      }
   }
}
