/*
 * Connects six DAO interfaces to a Room database and keeps the SQLite file's schema in line with
 * the entity columns. createOpenHelper builds a RoomOpenHelper whose delegate creates, drops and
 * validates the User, Dealer, Plan, Reservation, checklist and damage tables. Its open hook stores
 * the database handle and starts invalidation tracking before any registered callback runs. Each
 * DAO getter builds its implementation once, bound to this instance, and caches it in a volatile
 * field, so later calls return the same object. clearAllTables, createInvalidationTracker and
 * dropAllTables each name the same six tables, so those lists and the CREATE statements must
 * change together.
 */
package nl.sollerex.stapp.in.data.database;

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

import app.checklist2.ChecklistDao;
import app.checklist2.ChecklistDao_Impl;
import damage.DamageDao;
import damage.DamageDao_Impl;
import app.dealer.DealerDao;
import app.dealer.DealerDaoImpl;
import plan.PlanDao;
import plan.PlanDao_Impl;
import app.reservation.ReservationDao;
import app.reservation.ReservationDaoImpl;
import app.user.UserDao;
import app.user.UserDaoImpl;

@SuppressWarnings("unchecked")
public final class AppDatabase_Impl extends AppDatabase {

    /**
     * Each DAO field starts null and is set at most once by its getter. Volatile makes a DAO built
     * inside the synchronized block visible to threads that read the field on the unlocked fast
     * path, so they never see a half-built object.
     */
    private volatile UserDao userDao;
    private volatile DealerDao dealerDao;
    private volatile PlanDao planDao;
    private volatile ReservationDao reservationDao;
    private volatile ChecklistDao checklistDao;
    private volatile DamageDao damageDao;

    /**
     * Double-checked lazy creation. Once the DAO exists, the unlocked read handles every call. The
     * second null test inside synchronized(this) stops two threads that both saw null from each
     * building a ChecklistDao_Impl. The lock is this database object, which every DAO getter here
     * shares, so first-time creation of different DAOs runs one at a time.
     */
    @Override
    public ChecklistDao getChecklistDao() {
        if (checklistDao != null) {
            return checklistDao;
        }
        synchronized(this) {
            if(checklistDao == null) {
                checklistDao = new ChecklistDao_Impl(this);
            }
            // Returning inside the lock hands back whichever instance is stored: the one just
            // built, or one another thread set while this thread waited.
            return checklistDao;
        }
    }

    /**
     * Same lazy, at-most-once scheme as getChecklistDao, for damageDao.
     */
    @Override
    public DamageDao getDamageDao() {
        if (damageDao != null) {
            return damageDao;
        }
        synchronized(this) {
            if(damageDao == null) {
                damageDao = new DamageDao_Impl(this);
            }
            return damageDao;
        }
    }

    /**
     * Builds DealerDaoImpl on the first call, using the same unlocked check and locked recheck as
     * getChecklistDao.
     */
    @Override
    public DealerDao getDealerDao() {
        if (dealerDao != null) {
            return dealerDao;
        }
        synchronized(this) {
            if(dealerDao == null) {
                dealerDao = new DealerDaoImpl(this);
            }
            return dealerDao;
        }
    }

    /**
     * Room calls this while setting up the database. The returned helper opens the file named in
     * the configuration. The RoomOpenHelper callback decides on open whether to create, migrate or
     * only validate the schema.
     */
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // 40 is the schema version Room compares with the one stored in the file. If the file is
        // older, Room looks for Migration objects in the configuration, or drops and recreates the
        // tables if destructive fallback is allowed. Of the two hash strings at the end, the first
        // must equal the one createAllTables writes to room_master_table.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(40) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // User has 46 columns, with id as a plain primary key, so the caller must supply
                // every id. plan_costs, plan_days, plan_extra_credits,
                // plan_available_for_new_users and dealer_id are nullable here but NOT NULL in
                // Plan, so a User row can hold no plan values at all. Any change here needs the
                // same change in the User column map in onValidateSchema, or opening fails.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `User` (`id` INTEGER NOT NULL, `origin` TEXT, `username` TEXT, `password` TEXT, `first_name` TEXT, `last_name` TEXT, `birthdate` TEXT, `phone_number` TEXT, `zip_code` TEXT, `address` TEXT, `city` TEXT, `street_number` TEXT, `driverslicense_number` TEXT, `private_bank_account` TEXT, `business_bank_account` TEXT, `business_kvk_number` TEXT, `driverslicenseExpirationDate` TEXT, `is_private` INTEGER NOT NULL, `is_business` INTEGER NOT NULL, `plan_paid` INTEGER NOT NULL, `dealer` INTEGER NOT NULL, `plan_active_till` INTEGER NOT NULL, `referrer_code` TEXT, `invite_code` TEXT, `can_pay_invoice` INTEGER NOT NULL, `is_subaccount` INTEGER NOT NULL, `needsNFCCard` INTEGER NOT NULL, `terms_conditions_accepted` INTEGER NOT NULL, `driverslicense_uploaded` INTEGER NOT NULL, `digipassAccessToken` TEXT, `unlimited_credits` INTEGER NOT NULL, `itsme_id` TEXT, `credits_prive` REAL NOT NULL, `credits_business` REAL NOT NULL, `total_km` INTEGER NOT NULL, `total_fuel_consumption` INTEGER NOT NULL, `profile_image` TEXT, `is_complete_for_private_usage` INTEGER NOT NULL, `plan_id` INTEGER, `plan_name` TEXT, `plan_description` TEXT, `plan_costs` INTEGER, `plan_days` INTEGER, `plan_extra_credits` INTEGER, `plan_available_for_new_users` INTEGER, `dealer_id` INTEGER, PRIMARY KEY(`id`))");
                // Dealer has 42 columns. must_charge is its only column with a DEFAULT, and the
                // validation map repeats it as "1". The two must stay in step for the schema check
                // to pass.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Dealer` (`id` INTEGER NOT NULL, `name` TEXT, `phone_number` TEXT, `zip_code` TEXT, `street_number` TEXT, `city` TEXT, `email` TEXT, `tos_url` TEXT, `pp_url` TEXT, `sunday_active` INTEGER NOT NULL, `sunday_active_buy_credits` INTEGER NOT NULL, `is_credit_provider` INTEGER NOT NULL, `is_plan_provider` INTEGER NOT NULL, `is_private_credits_disabled_for_users` INTEGER NOT NULL, `enable_reservation_descriptions` INTEGER NOT NULL, `enable_driverslicense` INTEGER NOT NULL, `enable_driverslicense_business` INTEGER NOT NULL, `enable_replacement_resource_button` INTEGER NOT NULL, `itsme_required` INTEGER NOT NULL, `minimum_reservation_time` INTEGER NOT NULL, `is_new_users_auto_accept_terms` INTEGER NOT NULL, `skip_identity_check` INTEGER NOT NULL, `tier_price_description` TEXT, `start_amount` INTEGER NOT NULL, `start_amount_is_credit` INTEGER NOT NULL, `start_credit` INTEGER NOT NULL, `white_credits_label` TEXT, `white_credits_label_plural` TEXT, `distance` REAL NOT NULL, `lockReservationAfterHours` INTEGER NOT NULL, `must_charge` INTEGER NOT NULL DEFAULT 1, `show_all_reservation_types` INTEGER NOT NULL, `nameDetailsMandatory` INTEGER NOT NULL, `bypassCreditsBusiness` INTEGER NOT NULL, `bypassCreditsPrivate` INTEGER NOT NULL, `userProperties` TEXT, `en` TEXT, `fr` TEXT, `nl` TEXT, `country_id` INTEGER, `country_name` TEXT, `country_code` TEXT, PRIMARY KEY(`id`))");
                // Plan is keyed by plan_id rather than id, and all six of its numeric columns are
                // NOT NULL, so every insert needs a value for each.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Plan` (`plan_id` INTEGER NOT NULL, `plan_name` TEXT, `plan_description` TEXT, `plan_costs` INTEGER NOT NULL, `plan_days` INTEGER NOT NULL, `plan_extra_credits` INTEGER NOT NULL, `plan_available_for_new_users` INTEGER NOT NULL, `dealer_id` INTEGER NOT NULL, PRIMARY KEY(`plan_id`))");
                // Reservation stores its four date columns as INTEGER NOT NULL. checklist_ok and
                // damage_ok are nullable with DEFAULT 0, so a row inserted without them reads back
                // 0, not null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `Reservation` (`id` INTEGER NOT NULL, `beginDate` INTEGER NOT NULL, `endDate` INTEGER NOT NULL, `createDate` INTEGER NOT NULL, `finishedDate` INTEGER NOT NULL, `mileage` REAL NOT NULL, `is_finished` INTEGER NOT NULL, `isBusiness` INTEGER NOT NULL, `reservationType` INTEGER NOT NULL, `fuel_consumption` REAL NOT NULL, `extraKm` REAL NOT NULL, `freeKm` REAL NOT NULL, `canRemove` INTEGER NOT NULL, `resource` TEXT, `costs` TEXT, `privateManageKey` TEXT, `checklist_ok` INTEGER DEFAULT 0, `damage_ok` INTEGER DEFAULT 0, PRIMARY KEY(`id`))");
                // AUTOINCREMENT lets SQLite assign id and stops it reusing the ids of deleted
                // rows. reservation_id carries no foreign key, so deleting a Reservation row
                // leaves its checklist rows in place.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `checklist` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reservation_id` INTEGER NOT NULL, `source` TEXT NOT NULL, `data` TEXT NOT NULL, `sync` INTEGER NOT NULL)");
                // damage has the same shape as checklist: an auto-assigned id and a reservation_id
                // link that nothing enforces. image, comment and type are TEXT NOT NULL, so each
                // insert must supply non-null strings.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `damage` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `reservation_id` INTEGER NOT NULL, `image` TEXT NOT NULL, `comment` TEXT NOT NULL, `type` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
                // Room's bookkeeping table. Its single row holds the schema identity hash that is
                // checked when the database opens.
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // This hash must match the first hash string passed to RoomOpenHelper below.
                // INSERT OR REPLACE overwrites the row with the same key, so running this again
                // after a destructive drop still leaves one row.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'e06be5861305ca4e7c7bb91812ecdb4f')");
            }

            // Room runs this when it destroys data instead of migrating. It drops the six entity
            // tables but not room_master_table, whose row createAllTables then replaces.
            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `User`");
                _db.execSQL("DROP TABLE IF EXISTS `Dealer`");
                _db.execSQL("DROP TABLE IF EXISTS `Plan`");
                _db.execSQL("DROP TABLE IF EXISTS `Reservation`");
                _db.execSQL("DROP TABLE IF EXISTS `checklist`");
                _db.execSQL("DROP TABLE IF EXISTS `damage`");
                // mCallbacks holds the RoomDatabase.Callback objects added on the builder and is
                // null when none were added. Each callback is told only after all six drops have
                // run.
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onDestructiveMigration(_db);
                    }
                }
            }

            // Runs once the tables of a brand-new file exist. It only forwards to the registered
            // callbacks, so any starting rows must come from those callbacks.
            @Override
            public void onCreate(SupportSQLiteDatabase _db) {
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The handle is stored before the tracker is set up and before callbacks run, so a
                // callback's onOpen sees a database whose invalidation tracking is already in
                // place.
                mDatabase = _db;
                // Prepares change tracking on this connection, so observers of the six tables
                // listed in createInvalidationTracker learn of writes.
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (RoomDatabase.Callback _callback : mCallbacks) {
                        _callback.onOpen(_db);
                    }
                }
            }

            // Runs before any Migration executes. It removes full-text-search sync triggers so
            // they cannot fire during migration statements. None of the CREATE statements here
            // defines an FTS table.
            @Override
            public void onPreMigrate(SupportSQLiteDatabase _db) {
                // Only triggers of the FTS kind are dropped. Ordinary tables and their data are
                // left as they are.
                DBUtil.dropFtsSyncTriggers(_db);
            }

            // Nothing runs after migrations here. Room then checks the migrated file through
            // onValidateSchema.
            @Override
            public void onPostMigrate(SupportSQLiteDatabase _db) {
            }

            // Builds the expected TableInfo for each table and compares it with what
            // TableInfo.read finds in the file. The order is User, Dealer, Plan, Reservation,
            // checklist, damage. The first mismatch returns at once, so a failed open reports only
            // one table even if several differ. A valid result is returned only when all six
            // match.
            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The capacity 46 equals the User column count. Each Column takes a name, SQL
                // type, not-null flag, primary key position (0 when not part of the key), default
                // value and source.
                final HashMap<String, TableInfo.Column> _columnsUser = new HashMap<String, TableInfo.Column>(46);
                // Position 1 marks id as the first and only key column, matching PRIMARY KEY(`id`)
                // in createAllTables.
                _columnsUser.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("origin", new TableInfo.Column("origin", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("username", new TableInfo.Column("username", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("password", new TableInfo.Column("password", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("first_name", new TableInfo.Column("first_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("last_name", new TableInfo.Column("last_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("birthdate", new TableInfo.Column("birthdate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("zip_code", new TableInfo.Column("zip_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("address", new TableInfo.Column("address", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("street_number", new TableInfo.Column("street_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("driverslicense_number", new TableInfo.Column("driverslicense_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("private_bank_account", new TableInfo.Column("private_bank_account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("business_bank_account", new TableInfo.Column("business_bank_account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("business_kvk_number", new TableInfo.Column("business_kvk_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("driverslicenseExpirationDate", new TableInfo.Column("driverslicenseExpirationDate", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // From is_private onward, most flag columns have notNull set to true, matching NOT
                // NULL in the CREATE statement. Dropping NOT NULL on one side only would fail
                // validation.
                _columnsUser.put("is_private", new TableInfo.Column("is_private", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("is_business", new TableInfo.Column("is_business", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("plan_paid", new TableInfo.Column("plan_paid", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("dealer", new TableInfo.Column("dealer", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("plan_active_till", new TableInfo.Column("plan_active_till", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("referrer_code", new TableInfo.Column("referrer_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("invite_code", new TableInfo.Column("invite_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("can_pay_invoice", new TableInfo.Column("can_pay_invoice", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("is_subaccount", new TableInfo.Column("is_subaccount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("needsNFCCard", new TableInfo.Column("needsNFCCard", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("terms_conditions_accepted", new TableInfo.Column("terms_conditions_accepted", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("driverslicense_uploaded", new TableInfo.Column("driverslicense_uploaded", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("digipassAccessToken", new TableInfo.Column("digipassAccessToken", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("unlimited_credits", new TableInfo.Column("unlimited_credits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("itsme_id", new TableInfo.Column("itsme_id", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // credits_prive and credits_business are the only REAL columns in User, and both
                // are not null.
                _columnsUser.put("credits_prive", new TableInfo.Column("credits_prive", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("credits_business", new TableInfo.Column("credits_business", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("total_km", new TableInfo.Column("total_km", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("total_fuel_consumption", new TableInfo.Column("total_fuel_consumption", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("profile_image", new TableInfo.Column("profile_image", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("is_complete_for_private_usage", new TableInfo.Column("is_complete_for_private_usage", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // From plan_id through dealer_id the not-null flag is false. These columns may
                // hold null in User, unlike the same names in Plan.
                _columnsUser.put("plan_id", new TableInfo.Column("plan_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("plan_name", new TableInfo.Column("plan_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("plan_description", new TableInfo.Column("plan_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("plan_costs", new TableInfo.Column("plan_costs", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("plan_days", new TableInfo.Column("plan_days", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("plan_extra_credits", new TableInfo.Column("plan_extra_credits", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("plan_available_for_new_users", new TableInfo.Column("plan_available_for_new_users", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsUser.put("dealer_id", new TableInfo.Column("dealer_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // No foreign keys or indices are expected for User, so both sets are empty.
                final HashSet<TableInfo.ForeignKey> _foreignKeysUser = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesUser = new HashSet<TableInfo.Index>(0);
                // Expected description for User, built from the map above and the two empty sets.
                final TableInfo _infoUser = new TableInfo("User", _columnsUser, _foreignKeysUser, _indicesUser);
                // TableInfo.read inspects the live table. If the table is missing, the result has
                // no columns and the comparison below fails the same way as a column mismatch.
                final TableInfo _existingUser = TableInfo.read(_db, "User");
                if (!_infoUser.equals(_existingUser)) {
                    // The message names the table and its entity class and prints both
                    // descriptions, so a failed open shows which column differs.
                    return new RoomOpenHelper.ValidationResult(false, "User(nl.sollerex.stapp.in.data.database.entity.user.User).\n"
                            + " Expected:\n" + _infoUser + "\n"
                            + " Found:\n" + _existingUser);
                }
                // Dealer follows the same pattern with 42 columns. Only id is in the key, and only
                // must_charge carries a default.
                final HashMap<String, TableInfo.Column> _columnsDealer = new HashMap<String, TableInfo.Column>(42);
                _columnsDealer.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("phone_number", new TableInfo.Column("phone_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("zip_code", new TableInfo.Column("zip_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("street_number", new TableInfo.Column("street_number", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("city", new TableInfo.Column("city", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("email", new TableInfo.Column("email", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("tos_url", new TableInfo.Column("tos_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("pp_url", new TableInfo.Column("pp_url", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("sunday_active", new TableInfo.Column("sunday_active", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("sunday_active_buy_credits", new TableInfo.Column("sunday_active_buy_credits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("is_credit_provider", new TableInfo.Column("is_credit_provider", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("is_plan_provider", new TableInfo.Column("is_plan_provider", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("is_private_credits_disabled_for_users", new TableInfo.Column("is_private_credits_disabled_for_users", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("enable_reservation_descriptions", new TableInfo.Column("enable_reservation_descriptions", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("enable_driverslicense", new TableInfo.Column("enable_driverslicense", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("enable_driverslicense_business", new TableInfo.Column("enable_driverslicense_business", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("enable_replacement_resource_button", new TableInfo.Column("enable_replacement_resource_button", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("itsme_required", new TableInfo.Column("itsme_required", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("minimum_reservation_time", new TableInfo.Column("minimum_reservation_time", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("is_new_users_auto_accept_terms", new TableInfo.Column("is_new_users_auto_accept_terms", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("skip_identity_check", new TableInfo.Column("skip_identity_check", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("tier_price_description", new TableInfo.Column("tier_price_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("start_amount", new TableInfo.Column("start_amount", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("start_amount_is_credit", new TableInfo.Column("start_amount_is_credit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("start_credit", new TableInfo.Column("start_credit", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("white_credits_label", new TableInfo.Column("white_credits_label", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("white_credits_label_plural", new TableInfo.Column("white_credits_label_plural", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("distance", new TableInfo.Column("distance", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("lockReservationAfterHours", new TableInfo.Column("lockReservationAfterHours", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // The default "1" must match DEFAULT 1 in the Dealer CREATE statement. If only one
                // side changes, validation reports a mismatch on open.
                _columnsDealer.put("must_charge", new TableInfo.Column("must_charge", "INTEGER", true, 0, "1", TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("show_all_reservation_types", new TableInfo.Column("show_all_reservation_types", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("nameDetailsMandatory", new TableInfo.Column("nameDetailsMandatory", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("bypassCreditsBusiness", new TableInfo.Column("bypassCreditsBusiness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("bypassCreditsPrivate", new TableInfo.Column("bypassCreditsPrivate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("userProperties", new TableInfo.Column("userProperties", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("en", new TableInfo.Column("en", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("fr", new TableInfo.Column("fr", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("nl", new TableInfo.Column("nl", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("country_id", new TableInfo.Column("country_id", "INTEGER", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("country_name", new TableInfo.Column("country_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDealer.put("country_code", new TableInfo.Column("country_code", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDealer = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDealer = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDealer = new TableInfo("Dealer", _columnsDealer, _foreignKeysDealer, _indicesDealer);
                final TableInfo _existingDealer = TableInfo.read(_db, "Dealer");
                if (!_infoDealer.equals(_existingDealer)) {
                    return new RoomOpenHelper.ValidationResult(false, "Dealer(nl.sollerex.stapp.in.data.api.model.Dealer).\n"
                            + " Expected:\n" + _infoDealer + "\n"
                            + " Found:\n" + _existingDealer);
                }
                // Plan has eight columns, with plan_id at key position 1.
                final HashMap<String, TableInfo.Column> _columnsPlan = new HashMap<String, TableInfo.Column>(8);
                _columnsPlan.put("plan_id", new TableInfo.Column("plan_id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlan.put("plan_name", new TableInfo.Column("plan_name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlan.put("plan_description", new TableInfo.Column("plan_description", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlan.put("plan_costs", new TableInfo.Column("plan_costs", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlan.put("plan_days", new TableInfo.Column("plan_days", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlan.put("plan_extra_credits", new TableInfo.Column("plan_extra_credits", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsPlan.put("plan_available_for_new_users", new TableInfo.Column("plan_available_for_new_users", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // dealer_id is not null in Plan but nullable in User. Changing either side means
                // updating both the CREATE statement and this map.
                _columnsPlan.put("dealer_id", new TableInfo.Column("dealer_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysPlan = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesPlan = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoPlan = new TableInfo("Plan", _columnsPlan, _foreignKeysPlan, _indicesPlan);
                final TableInfo _existingPlan = TableInfo.read(_db, "Plan");
                if (!_infoPlan.equals(_existingPlan)) {
                    return new RoomOpenHelper.ValidationResult(false, "Plan(nl.sollerex.stapp.in.data.database.entity.plan.Plan).\n"
                            + " Expected:\n" + _infoPlan + "\n"
                            + " Found:\n" + _existingPlan);
                }
                // Reservation has 18 columns. The REAL ones are mileage, fuel_consumption, extraKm
                // and freeKm.
                final HashMap<String, TableInfo.Column> _columnsReservation = new HashMap<String, TableInfo.Column>(18);
                _columnsReservation.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("beginDate", new TableInfo.Column("beginDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("endDate", new TableInfo.Column("endDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("createDate", new TableInfo.Column("createDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("finishedDate", new TableInfo.Column("finishedDate", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("mileage", new TableInfo.Column("mileage", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("is_finished", new TableInfo.Column("is_finished", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("isBusiness", new TableInfo.Column("isBusiness", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("reservationType", new TableInfo.Column("reservationType", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("fuel_consumption", new TableInfo.Column("fuel_consumption", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("extraKm", new TableInfo.Column("extraKm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("freeKm", new TableInfo.Column("freeKm", "REAL", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("canRemove", new TableInfo.Column("canRemove", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("resource", new TableInfo.Column("resource", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("costs", new TableInfo.Column("costs", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("privateManageKey", new TableInfo.Column("privateManageKey", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
                // checklist_ok and damage_ok are the only Reservation columns with a default, "0",
                // matching DEFAULT 0 above. Their not-null flag is false.
                _columnsReservation.put("checklist_ok", new TableInfo.Column("checklist_ok", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                _columnsReservation.put("damage_ok", new TableInfo.Column("damage_ok", "INTEGER", false, 0, "0", TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysReservation = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesReservation = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoReservation = new TableInfo("Reservation", _columnsReservation, _foreignKeysReservation, _indicesReservation);
                final TableInfo _existingReservation = TableInfo.read(_db, "Reservation");
                if (!_infoReservation.equals(_existingReservation)) {
                    return new RoomOpenHelper.ValidationResult(false, "Reservation(nl.sollerex.stapp.in.data.api.model.Reservation).\n"
                            + " Expected:\n" + _infoReservation + "\n"
                            + " Found:\n" + _existingReservation);
                }
                // All five checklist columns are not null. TableInfo.Column has no autoincrement
                // field, so for id only the type, the not-null flag and key position 1 are
                // compared.
                final HashMap<String, TableInfo.Column> _columnsChecklist = new HashMap<String, TableInfo.Column>(5);
                _columnsChecklist.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChecklist.put("reservation_id", new TableInfo.Column("reservation_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChecklist.put("source", new TableInfo.Column("source", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChecklist.put("data", new TableInfo.Column("data", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsChecklist.put("sync", new TableInfo.Column("sync", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysChecklist = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesChecklist = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoChecklist = new TableInfo("checklist", _columnsChecklist, _foreignKeysChecklist, _indicesChecklist);
                final TableInfo _existingChecklist = TableInfo.read(_db, "checklist");
                if (!_infoChecklist.equals(_existingChecklist)) {
                    return new RoomOpenHelper.ValidationResult(false, "checklist(nl.sollerex.stapp.in.data.database.entity.checklist.StoredChecklist).\n"
                            + " Expected:\n" + _infoChecklist + "\n"
                            + " Found:\n" + _existingChecklist);
                }
                // damage has six columns, all not null, with id at key position 1 as in checklist.
                final HashMap<String, TableInfo.Column> _columnsDamage = new HashMap<String, TableInfo.Column>(6);
                _columnsDamage.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDamage.put("reservation_id", new TableInfo.Column("reservation_id", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDamage.put("image", new TableInfo.Column("image", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDamage.put("comment", new TableInfo.Column("comment", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDamage.put("type", new TableInfo.Column("type", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                _columnsDamage.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
                final HashSet<TableInfo.ForeignKey> _foreignKeysDamage = new HashSet<TableInfo.ForeignKey>(0);
                final HashSet<TableInfo.Index> _indicesDamage = new HashSet<TableInfo.Index>(0);
                final TableInfo _infoDamage = new TableInfo("damage", _columnsDamage, _foreignKeysDamage, _indicesDamage);
                final TableInfo _existingDamage = TableInfo.read(_db, "damage");
                if (!_infoDamage.equals(_existingDamage)) {
                    return new RoomOpenHelper.ValidationResult(false, "damage(nl.sollerex.stapp.in.data.database.entity.damage.StoredDamage).\n"
                            + " Expected:\n" + _infoDamage + "\n"
                            + " Found:\n" + _existingDamage);
                }
                // Reached only when none of the six comparisons found a difference.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "e06be5861305ca4e7c7bb91812ecdb4f", "bcc3c6cccaeb7dc5c396fe7ffeebe801");
        // The helper configuration carries the context, the file name from the configuration and
        // the callback above. For SupportSQLiteOpenHelper, a null name means an in-memory
        // database.
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
            .name(configuration.name)
            .callback(_openCallback)
            .build();
        // The factory in the configuration picks the concrete SQLite helper. This class only
        // supplies what runs on create, open, upgrade and downgrade.
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    /**
     * Both maps are empty because the schema has no FTS shadow tables and no views. The table
     * names must match those in createAllTables exactly, including the lowercase checklist and
     * damage, or observing that table fails.
     */
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "User","Dealer","Plan","Reservation","checklist","damage");
    }

    /**
     * Deletes every row of the six tables in one transaction and keeps the tables themselves.
     * room_master_table is not touched, so the schema hash survives.
     */
    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the builder allowed main-thread queries.
        super.assertNotMainThread();
        // Opening the writable database here can trigger the create or migrate path in
        // createOpenHelper if the file was not yet open.
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The transaction is opened through Room rather than on _db, so invalidation tracking
            // sees the deletes as one change when it ends.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `User`");
            _db.execSQL("DELETE FROM `Dealer`");
            _db.execSQL("DELETE FROM `Plan`");
            _db.execSQL("DELETE FROM `Reservation`");
            _db.execSQL("DELETE FROM `checklist`");
            _db.execSQL("DELETE FROM `damage`");
            // If any DELETE throws, this line is skipped and endTransaction rolls back all six, so
            // the tables are never left partly cleared.
            super.setTransactionSuccessful();
        } finally {
            // Ending the transaction in finally keeps the connection usable after a failed delete.
            super.endTransaction();
            // Runs even after a failure. A full WAL checkpoint writes logged pages back into the
            // main file before VACUUM. The cursor is closed at once because only the side effect
            // matters.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // SQLite cannot run VACUUM inside a transaction. When clearAllTables is called within
            // an outer transaction, that transaction is still open here, so the file is not
            // compacted.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    /**
     * Builds PlanDao_Impl on the first call, using the same double-checked scheme on the shared
     * lock.
     */
    @Override
    public PlanDao getPlanDao() {
        if (planDao != null) {
            return planDao;
        }
        synchronized(this) {
            if(planDao == null) {
                planDao = new PlanDao_Impl(this);
            }
            return planDao;
        }
    }

    /**
     * Builds ReservationDaoImpl on the first call. Later calls return the cached instance without
     * locking.
     */
    @Override
    public ReservationDao getReservationDao() {
        if (reservationDao != null) {
            return reservationDao;
        }
        synchronized(this) {
            if(reservationDao == null) {
                reservationDao = new ReservationDaoImpl(this);
            }
            return reservationDao;
        }
    }

    /**
     * Builds UserDaoImpl on the first call, in the same way as the other DAO getters.
     */
    @Override
    public UserDao getUserDao() {
        if (userDao != null) {
            return userDao;
        }
        synchronized(this) {
            if(userDao == null) {
                userDao = new UserDaoImpl(this);
            }
            return userDao;
        }
    }

    /**
     * No automatic migrations are declared, so the spec map is ignored. Moving past version 40
     * relies on Migration objects or destructive fallback from the configuration.
     */
    @Override
    public List<Migration> getAutoMigrations(
            Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
        return new ArrayList<Migration>();
    }

    /**
     * An empty set, because no automatic migration needs a spec class supplied on the builder.
     */
    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        final Set<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
        return _autoMigrationSpecsSet;
    }

    /**
     * Maps each DAO interface to the converter classes its implementation reports. Room checks
     * these against the converters supplied in the configuration before any DAO is used.
     */
    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final Map<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
        // There is one entry per DAO getter above, keyed by the interface. Adding a DAO means
        // adding its entry here as well.
        _typeConvertersMap.put(UserDao.class, UserDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(DealerDao.class, DealerDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(PlanDao.class, PlanDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(ReservationDao.class, ReservationDaoImpl.getRequiredConverters());
        _typeConvertersMap.put(ChecklistDao.class, ChecklistDao_Impl.getRequiredConverters());
        _typeConvertersMap.put(DamageDao.class, DamageDao_Impl.getRequiredConverters());
        return _typeConvertersMap;
    }
}
