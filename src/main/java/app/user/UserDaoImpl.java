/*
 * Maps AuthUser objects, each with an optional embedded Plan, to rows of the SQLite table User
 * through Room, and back again. Writes go through statement helpers built once in the constructor.
 * An insert-or-replace and an update keyed on id both bind the same 46 columns in one fixed order,
 * and a shared statement deletes every row whose origin is 'api'. Reads select at most one row by
 * origin: 'api' through two blocking methods that share one mapping, or 'register' as LiveData
 * that re-queries after writes to the table. Every blocking method first checks that it is not
 * inside a suspending transaction, and each write runs in its own transaction.
 */
package app.user;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import plan.Plan;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements UserDao on the given RoomDatabase. All fields are final and set once in the
 * constructor, so an instance keeps no per-call state beyond the statements its helpers hand out
 * and take back.
 */
@SuppressWarnings("unchecked")
public final class UserDaoImpl implements UserDao {
  /**
   * Database handle used by every method: for the suspending-transaction check, for transactions,
   * for running queries, and for the invalidation tracker behind the LiveData read.
   */
  private final RoomDatabase __db;

  /**
   * Supplies the INSERT OR REPLACE text and binds one AuthUser into parameters 1 to 46 for insert.
   */
  private final EntityInsertionAdapter<AuthUser> __insertionAdapterOfUser;

  private final EntityDeletionOrUpdateAdapter<AuthUser> __deletionAdapterOfUser;

  /**
   * Supplies the UPDATE text for update. It binds the same 46 values as the insert adapter, plus
   * the row id as parameter 47 for the WHERE clause.
   */
  private final EntityDeletionOrUpdateAdapter<AuthUser> __updateAdapterOfUser;

  /**
   * Holds the delete text. A SharedSQLiteStatement hands out its compiled statement through
   * acquire and must get it back through release, and deleteApiUsers does both.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteApiUsers;

  /**
   * Only builds the statement helpers. Room calls each createQuery lazily, when that statement is
   * first acquired, so a typo in the SQL text shows up on first use rather than here.
   */
  public UserDaoImpl(RoomDatabase db) {
    this.__db = db;
    // Anonymous insertion adapter. createQuery gives the SQL text, and bind copies one AuthUser
    // into the compiled statement before each execution.
    this.__insertionAdapterOfUser = new EntityInsertionAdapter<AuthUser>(db) {
      @Override
      protected String createQuery() {
        // The column list and the placeholder count must stay in step with bind: 46 columns and 46
        // question marks, in the same order. With OR REPLACE, a row that clashes with an existing
        // one on the primary key or another unique constraint deletes the old row and writes the
        // new one instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `User` (`id`,`origin`,`username`,`password`,`first_name`,`last_name`,`birthdate`,`phone_number`,`zip_code`,`address`,`city`,`street_number`,`driverslicense_number`,`private_bank_account`,`business_bank_account`,`business_kvk_number`,`driverslicenseExpirationDate`,`is_private`,`is_business`,`plan_paid`,`dealer`,`plan_active_till`,`referrer_code`,`invite_code`,`can_pay_invoice`,`is_subaccount`,`needsNFCCard`,`terms_conditions_accepted`,`driverslicense_uploaded`,`digipassAccessToken`,`unlimited_credits`,`itsme_id`,`credits_prive`,`credits_business`,`total_km`,`total_fuel_consumption`,`profile_image`,`is_complete_for_private_usage`,`plan_id`,`plan_name`,`plan_description`,`plan_costs`,`plan_days`,`plan_extra_credits`,`plan_available_for_new_users`,`dealer_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AuthUser value) {
        stmt.bindLong(1, value.id);
        // Each nullable string follows this pattern: a null field becomes SQL NULL, and the
        // readers turn NULL back into null, so null and an empty string stay distinct after a
        // round trip.
        if (value.origin == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.origin);
        }
        if (value.username == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.username);
        }
        if (value.password == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.password);
        }
        if (value.firstName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.lastName);
        }
        if (value.birthdate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.birthdate);
        }
        if (value.phoneNumber == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.phoneNumber);
        }
        if (value.zipCode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.zipCode);
        }
        if (value.address == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.address);
        }
        if (value.city == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.city);
        }
        if (value.streetNumber == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.streetNumber);
        }
        if (value.driverslicenseNumber == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.driverslicenseNumber);
        }
        if (value.privateBankAccount == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.privateBankAccount);
        }
        if (value.businessBankAccount == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.businessBankAccount);
        }
        if (value.businessKvkNumber == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.businessKvkNumber);
        }
        if (value.driverslicenseExpirationDate == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.driverslicenseExpirationDate);
        }
        final int _tmp;
        // Booleans are stored as integers, true as 1 and false as 0. The readers map them back
        // with a != 0 test.
        _tmp = value.isPrivate ? 1 : 0;
        stmt.bindLong(18, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isBusiness ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.planPaid ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        // dealer and planActiveTill are written unchanged with bindLong, and the readers take them
        // back with getLong.
        stmt.bindLong(21, value.dealer);
        stmt.bindLong(22, value.planActiveTill);
        if (value.referrerCode == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.referrerCode);
        }
        if (value.inviteCode == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.inviteCode);
        }
        final int _tmp_3;
        _tmp_3 = value.canPayInvoice ? 1 : 0;
        stmt.bindLong(25, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isSubaccount ? 1 : 0;
        stmt.bindLong(26, _tmp_4);
        // needsNfcCard is bound as its numeric value, not through a true/false test, and the
        // readers restore it with getInt rather than as a boolean.
        stmt.bindLong(27, value.needsNfcCard);
        final int _tmp_5;
        _tmp_5 = value.termsConditionsAccepted ? 1 : 0;
        stmt.bindLong(28, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.driverslicenseUploaded ? 1 : 0;
        stmt.bindLong(29, _tmp_6);
        if (value.digipassAccessToken == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.digipassAccessToken);
        }
        final int _tmp_7;
        _tmp_7 = value.unlimitedCredits ? 1 : 0;
        stmt.bindLong(31, _tmp_7);
        if (value.itsmeId == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.itsmeId);
        }
        // Both credit amounts are bound as REAL values with bindDouble, and the readers take them
        // back with getFloat.
        stmt.bindDouble(33, value.creditsPrive);
        stmt.bindDouble(34, value.creditsBusiness);
        // totalKm and totalFuelConsumption are bound with bindLong and read back with getInt.
        stmt.bindLong(35, value.totalKm);
        stmt.bindLong(36, value.totalFuelConsumption);
        if (value.profileImage == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.profileImage);
        }
        final int _tmp_8;
        _tmp_8 = value.isCompleteForPrivateUsage ? 1 : 0;
        stmt.bindLong(38, _tmp_8);
        // Plan has no table of its own. Its eight fields are flattened into columns 39 to 46 of
        // the same row, from plan_id through dealer_id.
        final Plan _tmpPlan;
        _tmpPlan = value.plan;
        // With a plan present, every plan column gets a value except name and description, which
        // become NULL when they are null. Its numeric and boolean fields are never bound as NULL.
        if (_tmpPlan != null) {
          stmt.bindLong(39, _tmpPlan.id);
          if (_tmpPlan.name == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpPlan.name);
          }
          if (_tmpPlan.description == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmpPlan.description);
          }
          stmt.bindLong(42, _tmpPlan.costs);
          stmt.bindLong(43, _tmpPlan.days);
          stmt.bindLong(44, _tmpPlan.extraCredits);
          final int _tmp_9;
          _tmp_9 = _tmpPlan.availableForNewUsers ? 1 : 0;
          stmt.bindLong(45, _tmp_9);
          stmt.bindLong(46, _tmpPlan.dealerId);
        } else {
          // Without a plan, all eight plan columns are NULL. The readers rebuild a null plan only
          // when all eight are NULL, so this branch and that test must agree. For example, a user
          // inserted with plan == null reads back with plan == null.
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
        }
      }
    };
    this.__deletionAdapterOfUser = new EntityDeletionOrUpdateAdapter<AuthUser>(db) {
      @Override
      protected String createQuery() {
        return "DELETE FROM `User` WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AuthUser value) {
        stmt.bindLong(1, value.id);
      }
    };
    // Anonymous update adapter used by update. handle(user) binds one entity and executes the
    // UPDATE below once.
    this.__updateAdapterOfUser = new EntityDeletionOrUpdateAdapter<AuthUser>(db) {
      @Override
      protected String createQuery() {
        // Overwrites all 46 columns, id included, in the row whose id equals the entity's id. With
        // OR ABORT, a constraint violation fails this statement with an exception and undoes only
        // its own changes. A missing row is not an error and changes nothing.
        return "UPDATE OR ABORT `User` SET `id` = ?,`origin` = ?,`username` = ?,`password` = ?,`first_name` = ?,`last_name` = ?,`birthdate` = ?,`phone_number` = ?,`zip_code` = ?,`address` = ?,`city` = ?,`street_number` = ?,`driverslicense_number` = ?,`private_bank_account` = ?,`business_bank_account` = ?,`business_kvk_number` = ?,`driverslicenseExpirationDate` = ?,`is_private` = ?,`is_business` = ?,`plan_paid` = ?,`dealer` = ?,`plan_active_till` = ?,`referrer_code` = ?,`invite_code` = ?,`can_pay_invoice` = ?,`is_subaccount` = ?,`needsNFCCard` = ?,`terms_conditions_accepted` = ?,`driverslicense_uploaded` = ?,`digipassAccessToken` = ?,`unlimited_credits` = ?,`itsme_id` = ?,`credits_prive` = ?,`credits_business` = ?,`total_km` = ?,`total_fuel_consumption` = ?,`profile_image` = ?,`is_complete_for_private_usage` = ?,`plan_id` = ?,`plan_name` = ?,`plan_description` = ?,`plan_costs` = ?,`plan_days` = ?,`plan_extra_credits` = ?,`plan_available_for_new_users` = ?,`dealer_id` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(SupportSQLiteStatement stmt, AuthUser value) {
        // Parameters 1 to 46 are bound exactly as in the insert adapter, in the same order. A
        // change to the column set must be made in both bind methods and both SQL strings.
        stmt.bindLong(1, value.id);
        if (value.origin == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.origin);
        }
        if (value.username == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.username);
        }
        if (value.password == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.password);
        }
        if (value.firstName == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.firstName);
        }
        if (value.lastName == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.lastName);
        }
        if (value.birthdate == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.birthdate);
        }
        if (value.phoneNumber == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.phoneNumber);
        }
        if (value.zipCode == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.zipCode);
        }
        if (value.address == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.address);
        }
        if (value.city == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.city);
        }
        if (value.streetNumber == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.streetNumber);
        }
        if (value.driverslicenseNumber == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.driverslicenseNumber);
        }
        if (value.privateBankAccount == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.privateBankAccount);
        }
        if (value.businessBankAccount == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.businessBankAccount);
        }
        if (value.businessKvkNumber == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.businessKvkNumber);
        }
        if (value.driverslicenseExpirationDate == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.driverslicenseExpirationDate);
        }
        final int _tmp;
        _tmp = value.isPrivate ? 1 : 0;
        stmt.bindLong(18, _tmp);
        final int _tmp_1;
        _tmp_1 = value.isBusiness ? 1 : 0;
        stmt.bindLong(19, _tmp_1);
        final int _tmp_2;
        _tmp_2 = value.planPaid ? 1 : 0;
        stmt.bindLong(20, _tmp_2);
        stmt.bindLong(21, value.dealer);
        stmt.bindLong(22, value.planActiveTill);
        if (value.referrerCode == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.referrerCode);
        }
        if (value.inviteCode == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.inviteCode);
        }
        final int _tmp_3;
        _tmp_3 = value.canPayInvoice ? 1 : 0;
        stmt.bindLong(25, _tmp_3);
        final int _tmp_4;
        _tmp_4 = value.isSubaccount ? 1 : 0;
        stmt.bindLong(26, _tmp_4);
        stmt.bindLong(27, value.needsNfcCard);
        final int _tmp_5;
        _tmp_5 = value.termsConditionsAccepted ? 1 : 0;
        stmt.bindLong(28, _tmp_5);
        final int _tmp_6;
        _tmp_6 = value.driverslicenseUploaded ? 1 : 0;
        stmt.bindLong(29, _tmp_6);
        if (value.digipassAccessToken == null) {
          stmt.bindNull(30);
        } else {
          stmt.bindString(30, value.digipassAccessToken);
        }
        final int _tmp_7;
        _tmp_7 = value.unlimitedCredits ? 1 : 0;
        stmt.bindLong(31, _tmp_7);
        if (value.itsmeId == null) {
          stmt.bindNull(32);
        } else {
          stmt.bindString(32, value.itsmeId);
        }
        stmt.bindDouble(33, value.creditsPrive);
        stmt.bindDouble(34, value.creditsBusiness);
        stmt.bindLong(35, value.totalKm);
        stmt.bindLong(36, value.totalFuelConsumption);
        if (value.profileImage == null) {
          stmt.bindNull(37);
        } else {
          stmt.bindString(37, value.profileImage);
        }
        final int _tmp_8;
        _tmp_8 = value.isCompleteForPrivateUsage ? 1 : 0;
        stmt.bindLong(38, _tmp_8);
        final Plan _tmpPlan;
        _tmpPlan = value.plan;
        if (_tmpPlan != null) {
          stmt.bindLong(39, _tmpPlan.id);
          if (_tmpPlan.name == null) {
            stmt.bindNull(40);
          } else {
            stmt.bindString(40, _tmpPlan.name);
          }
          if (_tmpPlan.description == null) {
            stmt.bindNull(41);
          } else {
            stmt.bindString(41, _tmpPlan.description);
          }
          stmt.bindLong(42, _tmpPlan.costs);
          stmt.bindLong(43, _tmpPlan.days);
          stmt.bindLong(44, _tmpPlan.extraCredits);
          final int _tmp_9;
          _tmp_9 = _tmpPlan.availableForNewUsers ? 1 : 0;
          stmt.bindLong(45, _tmp_9);
          stmt.bindLong(46, _tmpPlan.dealerId);
        } else {
          // Same flattening as on insert. A missing plan writes eight NULLs, which later reads
          // back as a null plan.
          stmt.bindNull(39);
          stmt.bindNull(40);
          stmt.bindNull(41);
          stmt.bindNull(42);
          stmt.bindNull(43);
          stmt.bindNull(44);
          stmt.bindNull(45);
          stmt.bindNull(46);
        }
        // Parameter 47 is the WHERE id and takes the same value as parameter 1, so an update never
        // moves a row to a new id. For example, an entity with id 7 rewrites the row with id 7 and
        // keeps id 7.
        stmt.bindLong(47, value.id);
      }
    };
    // Shared statement for deleteApiUsers. It has no parameters, so one compiled statement is
    // reused unchanged on every call.
    this.__preparedStmtOfDeleteApiUsers = new SharedSQLiteStatement(db) {
      @Override
      public String createQuery() {
        // Removes every row whose origin equals 'api', however many there are. The table is named
        // user here but User in the adapters; SQLite matches table names without regard to case,
        // so both reach the same table.
        final String _query = "DELETE FROM user WHERE origin = 'api'";
        return _query;
      }
    };
  }

  /**
   * Returns no converter classes, because every AuthUser and Plan field used here maps directly to
   * a text, integer or real column.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public void insert(final AuthUser user) {
    // Room throws here if this thread is inside a suspending transaction. Blocking calls are to be
    // made outside one.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUser.insert(user);
      // Reached only if the insert did not throw. Without this mark, endTransaction rolls the
      // write back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs whether or not the insert threw, so the transaction is closed on both paths.
      __db.endTransaction();
    }
  }

  @Override
  public AuthUser getApiUser() {
    // LIMIT 1 keeps at most one row. The query has no ORDER BY, so when several rows match, SQLite
    // decides which comes first.
    final String _sql = "SELECT * FROM user WHERE origin = 'api' LIMIT 1";
    // Takes a pooled query object with zero bind arguments. It goes back to the pool in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor into memory and without a cancellation signal. The
    // cursor must be closed, which the finally block does.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once per query, before any row is read.
      // getColumnIndexOrThrow throws if a name is missing, so a renamed column fails here instead
      // of silently giving a wrong value.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_code");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "street_number");
      final int _cursorIndexOfDriverslicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "driverslicense_number");
      final int _cursorIndexOfPrivateBankAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "private_bank_account");
      final int _cursorIndexOfBusinessBankAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "business_bank_account");
      final int _cursorIndexOfBusinessKvkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "business_kvk_number");
      final int _cursorIndexOfDriverslicenseExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "driverslicenseExpirationDate");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
      final int _cursorIndexOfIsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "is_business");
      final int _cursorIndexOfPlanPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_paid");
      final int _cursorIndexOfDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer");
      final int _cursorIndexOfPlanActiveTill = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_active_till");
      final int _cursorIndexOfReferrerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer_code");
      final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "invite_code");
      final int _cursorIndexOfCanPayInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "can_pay_invoice");
      final int _cursorIndexOfIsSubaccount = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subaccount");
      final int _cursorIndexOfNeedsNfcCard = CursorUtil.getColumnIndexOrThrow(_cursor, "needsNFCCard");
      final int _cursorIndexOfTermsConditionsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "terms_conditions_accepted");
      final int _cursorIndexOfDriverslicenseUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "driverslicense_uploaded");
      final int _cursorIndexOfDigipassAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "digipassAccessToken");
      final int _cursorIndexOfUnlimitedCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "unlimited_credits");
      final int _cursorIndexOfItsmeId = CursorUtil.getColumnIndexOrThrow(_cursor, "itsme_id");
      final int _cursorIndexOfCreditsPrive = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_prive");
      final int _cursorIndexOfCreditsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_business");
      final int _cursorIndexOfTotalKm = CursorUtil.getColumnIndexOrThrow(_cursor, "total_km");
      final int _cursorIndexOfTotalFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "total_fuel_consumption");
      final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image");
      final int _cursorIndexOfIsCompleteForPrivateUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_complete_for_private_usage");
      final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_id");
      final int _cursorIndexOfPlanName = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_name");
      final int _cursorIndexOfPlanDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_description");
      final int _cursorIndexOfPlanCosts = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_costs");
      final int _cursorIndexOfPlanDays = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_days");
      final int _cursorIndexOfPlanExtraCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_extra_credits");
      final int _cursorIndexOfPlanAvailableForNewUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_available_for_new_users");
      final int _cursorIndexOfDealerId = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_id");
      final AuthUser _result;
      // moveToFirst returns false on an empty result, and the method then returns null instead of
      // a user.
      if(_cursor.moveToFirst()) {
        final Plan _tmpPlan;
        // A Plan is built unless all eight plan columns are NULL. If even one holds a value, the
        // Plan is created, and name and description stay null when their columns are NULL. For
        // example, a row with plan_id set and plan_name NULL gives a Plan with a null name.
        if (!(_cursor.isNull(_cursorIndexOfPlanId) && _cursor.isNull(_cursorIndexOfPlanName) && _cursor.isNull(_cursorIndexOfPlanDescription) && _cursor.isNull(_cursorIndexOfPlanCosts) && _cursor.isNull(_cursorIndexOfPlanDays) && _cursor.isNull(_cursorIndexOfPlanExtraCredits) && _cursor.isNull(_cursorIndexOfPlanAvailableForNewUsers) && _cursor.isNull(_cursorIndexOfDealerId))) {
          _tmpPlan = new Plan();
          _tmpPlan.id = _cursor.getLong(_cursorIndexOfPlanId);
          if (_cursor.isNull(_cursorIndexOfPlanName)) {
            _tmpPlan.name = null;
          } else {
            _tmpPlan.name = _cursor.getString(_cursorIndexOfPlanName);
          }
          if (_cursor.isNull(_cursorIndexOfPlanDescription)) {
            _tmpPlan.description = null;
          } else {
            _tmpPlan.description = _cursor.getString(_cursorIndexOfPlanDescription);
          }
          // The plan's numeric values are read with getInt, except id and dealerId, which are read
          // with getLong. This matches how the fields are assigned here.
          _tmpPlan.costs = _cursor.getInt(_cursorIndexOfPlanCosts);
          _tmpPlan.days = _cursor.getInt(_cursorIndexOfPlanDays);
          _tmpPlan.extraCredits = _cursor.getInt(_cursorIndexOfPlanExtraCredits);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfPlanAvailableForNewUsers);
          // Any non-zero stored value reads as true, not only 1. For example, 2 gives true and 0
          // gives false.
          _tmpPlan.availableForNewUsers = _tmp != 0;
          _tmpPlan.dealerId = _cursor.getLong(_cursorIndexOfDealerId);
        } else {
          _tmpPlan = null;
        }
        // The user object is created only after a row was found. Each column is then copied into
        // it: strings with a NULL check, numbers and flags without one.
        _result = new AuthUser();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfOrigin)) {
          _result.origin = null;
        } else {
          _result.origin = _cursor.getString(_cursorIndexOfOrigin);
        }
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _result.username = null;
        } else {
          _result.username = _cursor.getString(_cursorIndexOfUsername);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.password = null;
        } else {
          _result.password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _result.firstName = null;
        } else {
          _result.firstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _result.lastName = null;
        } else {
          _result.lastName = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfBirthdate)) {
          _result.birthdate = null;
        } else {
          _result.birthdate = _cursor.getString(_cursorIndexOfBirthdate);
        }
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _result.phoneNumber = null;
        } else {
          _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        if (_cursor.isNull(_cursorIndexOfZipCode)) {
          _result.zipCode = null;
        } else {
          _result.zipCode = _cursor.getString(_cursorIndexOfZipCode);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _result.city = null;
        } else {
          _result.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfStreetNumber)) {
          _result.streetNumber = null;
        } else {
          _result.streetNumber = _cursor.getString(_cursorIndexOfStreetNumber);
        }
        if (_cursor.isNull(_cursorIndexOfDriverslicenseNumber)) {
          _result.driverslicenseNumber = null;
        } else {
          _result.driverslicenseNumber = _cursor.getString(_cursorIndexOfDriverslicenseNumber);
        }
        if (_cursor.isNull(_cursorIndexOfPrivateBankAccount)) {
          _result.privateBankAccount = null;
        } else {
          _result.privateBankAccount = _cursor.getString(_cursorIndexOfPrivateBankAccount);
        }
        if (_cursor.isNull(_cursorIndexOfBusinessBankAccount)) {
          _result.businessBankAccount = null;
        } else {
          _result.businessBankAccount = _cursor.getString(_cursorIndexOfBusinessBankAccount);
        }
        if (_cursor.isNull(_cursorIndexOfBusinessKvkNumber)) {
          _result.businessKvkNumber = null;
        } else {
          _result.businessKvkNumber = _cursor.getString(_cursorIndexOfBusinessKvkNumber);
        }
        if (_cursor.isNull(_cursorIndexOfDriverslicenseExpirationDate)) {
          _result.driverslicenseExpirationDate = null;
        } else {
          _result.driverslicenseExpirationDate = _cursor.getString(_cursorIndexOfDriverslicenseExpirationDate);
        }
        // Boolean columns are read as integers and compared with zero, the inverse of the 1/0
        // binding. For example, is_private 1 sets isPrivate to true.
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
        _result.isPrivate = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBusiness);
        _result.isBusiness = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPlanPaid);
        _result.planPaid = _tmp_3 != 0;
        // dealer and planActiveTill are read with getLong, the same width they were written with.
        _result.dealer = _cursor.getLong(_cursorIndexOfDealer);
        _result.planActiveTill = _cursor.getLong(_cursorIndexOfPlanActiveTill);
        if (_cursor.isNull(_cursorIndexOfReferrerCode)) {
          _result.referrerCode = null;
        } else {
          _result.referrerCode = _cursor.getString(_cursorIndexOfReferrerCode);
        }
        if (_cursor.isNull(_cursorIndexOfInviteCode)) {
          _result.inviteCode = null;
        } else {
          _result.inviteCode = _cursor.getString(_cursorIndexOfInviteCode);
        }
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfCanPayInvoice);
        _result.canPayInvoice = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubaccount);
        _result.isSubaccount = _tmp_5 != 0;
        // needsNfcCard is copied as an int and not turned into a boolean, matching how bind writes
        // it.
        _result.needsNfcCard = _cursor.getInt(_cursorIndexOfNeedsNfcCard);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTermsConditionsAccepted);
        _result.termsConditionsAccepted = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDriverslicenseUploaded);
        _result.driverslicenseUploaded = _tmp_7 != 0;
        if (_cursor.isNull(_cursorIndexOfDigipassAccessToken)) {
          _result.digipassAccessToken = null;
        } else {
          _result.digipassAccessToken = _cursor.getString(_cursorIndexOfDigipassAccessToken);
        }
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUnlimitedCredits);
        _result.unlimitedCredits = _tmp_8 != 0;
        if (_cursor.isNull(_cursorIndexOfItsmeId)) {
          _result.itsmeId = null;
        } else {
          _result.itsmeId = _cursor.getString(_cursorIndexOfItsmeId);
        }
        // Credit amounts are read with getFloat, although bind writes them with bindDouble.
        _result.creditsPrive = _cursor.getFloat(_cursorIndexOfCreditsPrive);
        _result.creditsBusiness = _cursor.getFloat(_cursorIndexOfCreditsBusiness);
        _result.totalKm = _cursor.getInt(_cursorIndexOfTotalKm);
        _result.totalFuelConsumption = _cursor.getInt(_cursorIndexOfTotalFuelConsumption);
        if (_cursor.isNull(_cursorIndexOfProfileImage)) {
          _result.profileImage = null;
        } else {
          _result.profileImage = _cursor.getString(_cursorIndexOfProfileImage);
        }
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsCompleteForPrivateUsage);
        _result.isCompleteForPrivateUsage = _tmp_9 != 0;
        // The plan built, or set to null, at the start of this branch is attached last.
        _result.plan = _tmpPlan;
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteApiUsers() {
    __db.assertNotSuspendingTransaction();
    // acquire hands out the shared compiled statement, which must be released. The outer finally
    // block does that.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteApiUsers.acquire();
    try {
      __db.beginTransaction();
      try {
        // Returns the number of rows deleted. The count is not used, so deleting zero rows is not
        // an error.
        _stmt.executeUpdateDelete();
        // Reached only if the delete did not throw. Otherwise endTransaction undoes it.
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteApiUsers.release(_stmt);
    }
  }

  @Override
  public void update(final AuthUser user) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle binds the entity through the update adapter's bind, with parameter 47 as the id,
      // and executes the UPDATE once.
      __updateAdapterOfUser.handle(user);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<AuthUser> getRegisterUserLiveData() {
    // Picks the row the same way as getApiUser: at most one row, with no ORDER BY.
    final String _sql = "SELECT * FROM user WHERE origin = 'register' LIMIT 1";
    // Unlike the blocking reads, this query object is not released after each use. Every re-run of
    // the callable reuses it, and finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The table list names user, so writes to that table invalidate this LiveData and trigger a
    // new query. false means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"user"}, false, new Callable<AuthUser>() {
      @Override
      public AuthUser call() throws Exception {
        // Runs on Room's background executor each time the LiveData queries, not on the thread
        // that called getRegisterUserLiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indexes are looked up again on every run, because each run opens a new cursor.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
          final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
          final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
          final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_code");
          final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "street_number");
          final int _cursorIndexOfDriverslicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "driverslicense_number");
          final int _cursorIndexOfPrivateBankAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "private_bank_account");
          final int _cursorIndexOfBusinessBankAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "business_bank_account");
          final int _cursorIndexOfBusinessKvkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "business_kvk_number");
          final int _cursorIndexOfDriverslicenseExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "driverslicenseExpirationDate");
          final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
          final int _cursorIndexOfIsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "is_business");
          final int _cursorIndexOfPlanPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_paid");
          final int _cursorIndexOfDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer");
          final int _cursorIndexOfPlanActiveTill = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_active_till");
          final int _cursorIndexOfReferrerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer_code");
          final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "invite_code");
          final int _cursorIndexOfCanPayInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "can_pay_invoice");
          final int _cursorIndexOfIsSubaccount = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subaccount");
          final int _cursorIndexOfNeedsNfcCard = CursorUtil.getColumnIndexOrThrow(_cursor, "needsNFCCard");
          final int _cursorIndexOfTermsConditionsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "terms_conditions_accepted");
          final int _cursorIndexOfDriverslicenseUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "driverslicense_uploaded");
          final int _cursorIndexOfDigipassAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "digipassAccessToken");
          final int _cursorIndexOfUnlimitedCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "unlimited_credits");
          final int _cursorIndexOfItsmeId = CursorUtil.getColumnIndexOrThrow(_cursor, "itsme_id");
          final int _cursorIndexOfCreditsPrive = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_prive");
          final int _cursorIndexOfCreditsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_business");
          final int _cursorIndexOfTotalKm = CursorUtil.getColumnIndexOrThrow(_cursor, "total_km");
          final int _cursorIndexOfTotalFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "total_fuel_consumption");
          final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image");
          final int _cursorIndexOfIsCompleteForPrivateUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_complete_for_private_usage");
          final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_id");
          final int _cursorIndexOfPlanName = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_name");
          final int _cursorIndexOfPlanDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_description");
          final int _cursorIndexOfPlanCosts = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_costs");
          final int _cursorIndexOfPlanDays = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_days");
          final int _cursorIndexOfPlanExtraCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_extra_credits");
          final int _cursorIndexOfPlanAvailableForNewUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_available_for_new_users");
          final int _cursorIndexOfDealerId = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_id");
          final AuthUser _result;
          // An empty table, or no 'register' row, gives null, which the LiveData passes on to its
          // observers as a value.
          if(_cursor.moveToFirst()) {
            final Plan _tmpPlan;
            // Same all-NULL test as in getApiUser; it decides whether the embedded Plan is null.
            if (!(_cursor.isNull(_cursorIndexOfPlanId) && _cursor.isNull(_cursorIndexOfPlanName) && _cursor.isNull(_cursorIndexOfPlanDescription) && _cursor.isNull(_cursorIndexOfPlanCosts) && _cursor.isNull(_cursorIndexOfPlanDays) && _cursor.isNull(_cursorIndexOfPlanExtraCredits) && _cursor.isNull(_cursorIndexOfPlanAvailableForNewUsers) && _cursor.isNull(_cursorIndexOfDealerId))) {
              _tmpPlan = new Plan();
              _tmpPlan.id = _cursor.getLong(_cursorIndexOfPlanId);
              if (_cursor.isNull(_cursorIndexOfPlanName)) {
                _tmpPlan.name = null;
              } else {
                _tmpPlan.name = _cursor.getString(_cursorIndexOfPlanName);
              }
              if (_cursor.isNull(_cursorIndexOfPlanDescription)) {
                _tmpPlan.description = null;
              } else {
                _tmpPlan.description = _cursor.getString(_cursorIndexOfPlanDescription);
              }
              _tmpPlan.costs = _cursor.getInt(_cursorIndexOfPlanCosts);
              _tmpPlan.days = _cursor.getInt(_cursorIndexOfPlanDays);
              _tmpPlan.extraCredits = _cursor.getInt(_cursorIndexOfPlanExtraCredits);
              final int _tmp;
              _tmp = _cursor.getInt(_cursorIndexOfPlanAvailableForNewUsers);
              _tmpPlan.availableForNewUsers = _tmp != 0;
              _tmpPlan.dealerId = _cursor.getLong(_cursorIndexOfDealerId);
            } else {
              _tmpPlan = null;
            }
            // The row mapping from here on repeats getApiUser field by field and must be kept
            // identical to it, or the two reads would disagree on the same row.
            _result = new AuthUser();
            _result.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfOrigin)) {
              _result.origin = null;
            } else {
              _result.origin = _cursor.getString(_cursorIndexOfOrigin);
            }
            if (_cursor.isNull(_cursorIndexOfUsername)) {
              _result.username = null;
            } else {
              _result.username = _cursor.getString(_cursorIndexOfUsername);
            }
            if (_cursor.isNull(_cursorIndexOfPassword)) {
              _result.password = null;
            } else {
              _result.password = _cursor.getString(_cursorIndexOfPassword);
            }
            if (_cursor.isNull(_cursorIndexOfFirstName)) {
              _result.firstName = null;
            } else {
              _result.firstName = _cursor.getString(_cursorIndexOfFirstName);
            }
            if (_cursor.isNull(_cursorIndexOfLastName)) {
              _result.lastName = null;
            } else {
              _result.lastName = _cursor.getString(_cursorIndexOfLastName);
            }
            if (_cursor.isNull(_cursorIndexOfBirthdate)) {
              _result.birthdate = null;
            } else {
              _result.birthdate = _cursor.getString(_cursorIndexOfBirthdate);
            }
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _result.phoneNumber = null;
            } else {
              _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            if (_cursor.isNull(_cursorIndexOfZipCode)) {
              _result.zipCode = null;
            } else {
              _result.zipCode = _cursor.getString(_cursorIndexOfZipCode);
            }
            if (_cursor.isNull(_cursorIndexOfAddress)) {
              _result.address = null;
            } else {
              _result.address = _cursor.getString(_cursorIndexOfAddress);
            }
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _result.city = null;
            } else {
              _result.city = _cursor.getString(_cursorIndexOfCity);
            }
            if (_cursor.isNull(_cursorIndexOfStreetNumber)) {
              _result.streetNumber = null;
            } else {
              _result.streetNumber = _cursor.getString(_cursorIndexOfStreetNumber);
            }
            if (_cursor.isNull(_cursorIndexOfDriverslicenseNumber)) {
              _result.driverslicenseNumber = null;
            } else {
              _result.driverslicenseNumber = _cursor.getString(_cursorIndexOfDriverslicenseNumber);
            }
            if (_cursor.isNull(_cursorIndexOfPrivateBankAccount)) {
              _result.privateBankAccount = null;
            } else {
              _result.privateBankAccount = _cursor.getString(_cursorIndexOfPrivateBankAccount);
            }
            if (_cursor.isNull(_cursorIndexOfBusinessBankAccount)) {
              _result.businessBankAccount = null;
            } else {
              _result.businessBankAccount = _cursor.getString(_cursorIndexOfBusinessBankAccount);
            }
            if (_cursor.isNull(_cursorIndexOfBusinessKvkNumber)) {
              _result.businessKvkNumber = null;
            } else {
              _result.businessKvkNumber = _cursor.getString(_cursorIndexOfBusinessKvkNumber);
            }
            if (_cursor.isNull(_cursorIndexOfDriverslicenseExpirationDate)) {
              _result.driverslicenseExpirationDate = null;
            } else {
              _result.driverslicenseExpirationDate = _cursor.getString(_cursorIndexOfDriverslicenseExpirationDate);
            }
            // Flags are read as integers and compared with zero, so any non-zero value counts as
            // true.
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
            _result.isPrivate = _tmp_1 != 0;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsBusiness);
            _result.isBusiness = _tmp_2 != 0;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfPlanPaid);
            _result.planPaid = _tmp_3 != 0;
            _result.dealer = _cursor.getLong(_cursorIndexOfDealer);
            _result.planActiveTill = _cursor.getLong(_cursorIndexOfPlanActiveTill);
            if (_cursor.isNull(_cursorIndexOfReferrerCode)) {
              _result.referrerCode = null;
            } else {
              _result.referrerCode = _cursor.getString(_cursorIndexOfReferrerCode);
            }
            if (_cursor.isNull(_cursorIndexOfInviteCode)) {
              _result.inviteCode = null;
            } else {
              _result.inviteCode = _cursor.getString(_cursorIndexOfInviteCode);
            }
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfCanPayInvoice);
            _result.canPayInvoice = _tmp_4 != 0;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubaccount);
            _result.isSubaccount = _tmp_5 != 0;
            _result.needsNfcCard = _cursor.getInt(_cursorIndexOfNeedsNfcCard);
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfTermsConditionsAccepted);
            _result.termsConditionsAccepted = _tmp_6 != 0;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfDriverslicenseUploaded);
            _result.driverslicenseUploaded = _tmp_7 != 0;
            if (_cursor.isNull(_cursorIndexOfDigipassAccessToken)) {
              _result.digipassAccessToken = null;
            } else {
              _result.digipassAccessToken = _cursor.getString(_cursorIndexOfDigipassAccessToken);
            }
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfUnlimitedCredits);
            _result.unlimitedCredits = _tmp_8 != 0;
            if (_cursor.isNull(_cursorIndexOfItsmeId)) {
              _result.itsmeId = null;
            } else {
              _result.itsmeId = _cursor.getString(_cursorIndexOfItsmeId);
            }
            // Credits are read with getFloat, as in the other readers.
            _result.creditsPrive = _cursor.getFloat(_cursorIndexOfCreditsPrive);
            _result.creditsBusiness = _cursor.getFloat(_cursorIndexOfCreditsBusiness);
            _result.totalKm = _cursor.getInt(_cursorIndexOfTotalKm);
            _result.totalFuelConsumption = _cursor.getInt(_cursorIndexOfTotalFuelConsumption);
            if (_cursor.isNull(_cursorIndexOfProfileImage)) {
              _result.profileImage = null;
            } else {
              _result.profileImage = _cursor.getString(_cursorIndexOfProfileImage);
            }
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfIsCompleteForPrivateUsage);
            _result.isCompleteForPrivateUsage = _tmp_9 != 0;
            // Plan attached last, as in getApiUser.
            _result.plan = _tmpPlan;
          } else {
            _result = null;
          }
          // The value returned here becomes the LiveData's new value.
          return _result;
        } finally {
          // Closes only the cursor. The statement stays acquired for the next re-run.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public AuthUser getApiUserSync() {
    final String _sql = "SELECT * FROM user WHERE origin = 'api' LIMIT 1";
    // Zero bind arguments. The query object is released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Same direct, uncopied cursor as in getApiUser, closed in the finally block.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are resolved by name; a missing one throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOrigin = CursorUtil.getColumnIndexOrThrow(_cursor, "origin");
      final int _cursorIndexOfUsername = CursorUtil.getColumnIndexOrThrow(_cursor, "username");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfFirstName = CursorUtil.getColumnIndexOrThrow(_cursor, "first_name");
      final int _cursorIndexOfLastName = CursorUtil.getColumnIndexOrThrow(_cursor, "last_name");
      final int _cursorIndexOfBirthdate = CursorUtil.getColumnIndexOrThrow(_cursor, "birthdate");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_code");
      final int _cursorIndexOfAddress = CursorUtil.getColumnIndexOrThrow(_cursor, "address");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "street_number");
      final int _cursorIndexOfDriverslicenseNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "driverslicense_number");
      final int _cursorIndexOfPrivateBankAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "private_bank_account");
      final int _cursorIndexOfBusinessBankAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "business_bank_account");
      final int _cursorIndexOfBusinessKvkNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "business_kvk_number");
      final int _cursorIndexOfDriverslicenseExpirationDate = CursorUtil.getColumnIndexOrThrow(_cursor, "driverslicenseExpirationDate");
      final int _cursorIndexOfIsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private");
      final int _cursorIndexOfIsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "is_business");
      final int _cursorIndexOfPlanPaid = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_paid");
      final int _cursorIndexOfDealer = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer");
      final int _cursorIndexOfPlanActiveTill = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_active_till");
      final int _cursorIndexOfReferrerCode = CursorUtil.getColumnIndexOrThrow(_cursor, "referrer_code");
      final int _cursorIndexOfInviteCode = CursorUtil.getColumnIndexOrThrow(_cursor, "invite_code");
      final int _cursorIndexOfCanPayInvoice = CursorUtil.getColumnIndexOrThrow(_cursor, "can_pay_invoice");
      final int _cursorIndexOfIsSubaccount = CursorUtil.getColumnIndexOrThrow(_cursor, "is_subaccount");
      final int _cursorIndexOfNeedsNfcCard = CursorUtil.getColumnIndexOrThrow(_cursor, "needsNFCCard");
      final int _cursorIndexOfTermsConditionsAccepted = CursorUtil.getColumnIndexOrThrow(_cursor, "terms_conditions_accepted");
      final int _cursorIndexOfDriverslicenseUploaded = CursorUtil.getColumnIndexOrThrow(_cursor, "driverslicense_uploaded");
      final int _cursorIndexOfDigipassAccessToken = CursorUtil.getColumnIndexOrThrow(_cursor, "digipassAccessToken");
      final int _cursorIndexOfUnlimitedCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "unlimited_credits");
      final int _cursorIndexOfItsmeId = CursorUtil.getColumnIndexOrThrow(_cursor, "itsme_id");
      final int _cursorIndexOfCreditsPrive = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_prive");
      final int _cursorIndexOfCreditsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "credits_business");
      final int _cursorIndexOfTotalKm = CursorUtil.getColumnIndexOrThrow(_cursor, "total_km");
      final int _cursorIndexOfTotalFuelConsumption = CursorUtil.getColumnIndexOrThrow(_cursor, "total_fuel_consumption");
      final int _cursorIndexOfProfileImage = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_image");
      final int _cursorIndexOfIsCompleteForPrivateUsage = CursorUtil.getColumnIndexOrThrow(_cursor, "is_complete_for_private_usage");
      final int _cursorIndexOfPlanId = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_id");
      final int _cursorIndexOfPlanName = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_name");
      final int _cursorIndexOfPlanDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_description");
      final int _cursorIndexOfPlanCosts = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_costs");
      final int _cursorIndexOfPlanDays = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_days");
      final int _cursorIndexOfPlanExtraCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_extra_credits");
      final int _cursorIndexOfPlanAvailableForNewUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "plan_available_for_new_users");
      final int _cursorIndexOfDealerId = CursorUtil.getColumnIndexOrThrow(_cursor, "dealer_id");
      final AuthUser _result;
      // With no 'api' row, the method returns null.
      if(_cursor.moveToFirst()) {
        final Plan _tmpPlan;
        // The plan is null only when all eight plan columns are NULL. A single non-NULL plan
        // column is enough to build a Plan.
        if (!(_cursor.isNull(_cursorIndexOfPlanId) && _cursor.isNull(_cursorIndexOfPlanName) && _cursor.isNull(_cursorIndexOfPlanDescription) && _cursor.isNull(_cursorIndexOfPlanCosts) && _cursor.isNull(_cursorIndexOfPlanDays) && _cursor.isNull(_cursorIndexOfPlanExtraCredits) && _cursor.isNull(_cursorIndexOfPlanAvailableForNewUsers) && _cursor.isNull(_cursorIndexOfDealerId))) {
          _tmpPlan = new Plan();
          _tmpPlan.id = _cursor.getLong(_cursorIndexOfPlanId);
          if (_cursor.isNull(_cursorIndexOfPlanName)) {
            _tmpPlan.name = null;
          } else {
            _tmpPlan.name = _cursor.getString(_cursorIndexOfPlanName);
          }
          if (_cursor.isNull(_cursorIndexOfPlanDescription)) {
            _tmpPlan.description = null;
          } else {
            _tmpPlan.description = _cursor.getString(_cursorIndexOfPlanDescription);
          }
          _tmpPlan.costs = _cursor.getInt(_cursorIndexOfPlanCosts);
          _tmpPlan.days = _cursor.getInt(_cursorIndexOfPlanDays);
          _tmpPlan.extraCredits = _cursor.getInt(_cursorIndexOfPlanExtraCredits);
          final int _tmp;
          _tmp = _cursor.getInt(_cursorIndexOfPlanAvailableForNewUsers);
          // Any non-zero value makes the plan available for new users.
          _tmpPlan.availableForNewUsers = _tmp != 0;
          _tmpPlan.dealerId = _cursor.getLong(_cursorIndexOfDealerId);
        } else {
          _tmpPlan = null;
        }
        // The user is built after the plan. Strings get NULL checks, and flags are read as ints
        // compared with zero.
        _result = new AuthUser();
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfOrigin)) {
          _result.origin = null;
        } else {
          _result.origin = _cursor.getString(_cursorIndexOfOrigin);
        }
        if (_cursor.isNull(_cursorIndexOfUsername)) {
          _result.username = null;
        } else {
          _result.username = _cursor.getString(_cursorIndexOfUsername);
        }
        if (_cursor.isNull(_cursorIndexOfPassword)) {
          _result.password = null;
        } else {
          _result.password = _cursor.getString(_cursorIndexOfPassword);
        }
        if (_cursor.isNull(_cursorIndexOfFirstName)) {
          _result.firstName = null;
        } else {
          _result.firstName = _cursor.getString(_cursorIndexOfFirstName);
        }
        if (_cursor.isNull(_cursorIndexOfLastName)) {
          _result.lastName = null;
        } else {
          _result.lastName = _cursor.getString(_cursorIndexOfLastName);
        }
        if (_cursor.isNull(_cursorIndexOfBirthdate)) {
          _result.birthdate = null;
        } else {
          _result.birthdate = _cursor.getString(_cursorIndexOfBirthdate);
        }
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _result.phoneNumber = null;
        } else {
          _result.phoneNumber = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        if (_cursor.isNull(_cursorIndexOfZipCode)) {
          _result.zipCode = null;
        } else {
          _result.zipCode = _cursor.getString(_cursorIndexOfZipCode);
        }
        if (_cursor.isNull(_cursorIndexOfAddress)) {
          _result.address = null;
        } else {
          _result.address = _cursor.getString(_cursorIndexOfAddress);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _result.city = null;
        } else {
          _result.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfStreetNumber)) {
          _result.streetNumber = null;
        } else {
          _result.streetNumber = _cursor.getString(_cursorIndexOfStreetNumber);
        }
        if (_cursor.isNull(_cursorIndexOfDriverslicenseNumber)) {
          _result.driverslicenseNumber = null;
        } else {
          _result.driverslicenseNumber = _cursor.getString(_cursorIndexOfDriverslicenseNumber);
        }
        if (_cursor.isNull(_cursorIndexOfPrivateBankAccount)) {
          _result.privateBankAccount = null;
        } else {
          _result.privateBankAccount = _cursor.getString(_cursorIndexOfPrivateBankAccount);
        }
        if (_cursor.isNull(_cursorIndexOfBusinessBankAccount)) {
          _result.businessBankAccount = null;
        } else {
          _result.businessBankAccount = _cursor.getString(_cursorIndexOfBusinessBankAccount);
        }
        if (_cursor.isNull(_cursorIndexOfBusinessKvkNumber)) {
          _result.businessKvkNumber = null;
        } else {
          _result.businessKvkNumber = _cursor.getString(_cursorIndexOfBusinessKvkNumber);
        }
        if (_cursor.isNull(_cursorIndexOfDriverslicenseExpirationDate)) {
          _result.driverslicenseExpirationDate = null;
        } else {
          _result.driverslicenseExpirationDate = _cursor.getString(_cursorIndexOfDriverslicenseExpirationDate);
        }
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsPrivate);
        // For example, is_private 0 gives false and 1 gives true.
        _result.isPrivate = _tmp_1 != 0;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsBusiness);
        _result.isBusiness = _tmp_2 != 0;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfPlanPaid);
        _result.planPaid = _tmp_3 != 0;
        // dealer and planActiveTill are read as longs, matching bindLong on write.
        _result.dealer = _cursor.getLong(_cursorIndexOfDealer);
        _result.planActiveTill = _cursor.getLong(_cursorIndexOfPlanActiveTill);
        if (_cursor.isNull(_cursorIndexOfReferrerCode)) {
          _result.referrerCode = null;
        } else {
          _result.referrerCode = _cursor.getString(_cursorIndexOfReferrerCode);
        }
        if (_cursor.isNull(_cursorIndexOfInviteCode)) {
          _result.inviteCode = null;
        } else {
          _result.inviteCode = _cursor.getString(_cursorIndexOfInviteCode);
        }
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfCanPayInvoice);
        _result.canPayInvoice = _tmp_4 != 0;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfIsSubaccount);
        _result.isSubaccount = _tmp_5 != 0;
        // needsNfcCard stays numeric and is not mapped to a boolean.
        _result.needsNfcCard = _cursor.getInt(_cursorIndexOfNeedsNfcCard);
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfTermsConditionsAccepted);
        _result.termsConditionsAccepted = _tmp_6 != 0;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfDriverslicenseUploaded);
        _result.driverslicenseUploaded = _tmp_7 != 0;
        if (_cursor.isNull(_cursorIndexOfDigipassAccessToken)) {
          _result.digipassAccessToken = null;
        } else {
          _result.digipassAccessToken = _cursor.getString(_cursorIndexOfDigipassAccessToken);
        }
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfUnlimitedCredits);
        _result.unlimitedCredits = _tmp_8 != 0;
        if (_cursor.isNull(_cursorIndexOfItsmeId)) {
          _result.itsmeId = null;
        } else {
          _result.itsmeId = _cursor.getString(_cursorIndexOfItsmeId);
        }
        // Credits are read with getFloat, matching the other two readers.
        _result.creditsPrive = _cursor.getFloat(_cursorIndexOfCreditsPrive);
        _result.creditsBusiness = _cursor.getFloat(_cursorIndexOfCreditsBusiness);
        _result.totalKm = _cursor.getInt(_cursorIndexOfTotalKm);
        _result.totalFuelConsumption = _cursor.getInt(_cursorIndexOfTotalFuelConsumption);
        if (_cursor.isNull(_cursorIndexOfProfileImage)) {
          _result.profileImage = null;
        } else {
          _result.profileImage = _cursor.getString(_cursorIndexOfProfileImage);
        }
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfIsCompleteForPrivateUsage);
        _result.isCompleteForPrivateUsage = _tmp_9 != 0;
        // Plan attached last, null when all its columns were NULL.
        _result.plan = _tmpPlan;
      } else {
        _result = null;
      }
      // Null when no row matched.
      return _result;
    } finally {
      // The cursor is closed and the query object released on both return and exception.
      _cursor.close();
      _statement.release();
    }
  }
}
