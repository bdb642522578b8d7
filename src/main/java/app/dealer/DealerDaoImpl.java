/*
 * Maps Dealer objects to and from rows of the dealer table in a Room SQLite database. It offers
 * single and bulk inserts, a whole-table delete, one blocking lookup and three LiveData queries.
 * Writes go through statement holders built once in the constructor, and each binds entity fields
 * to numbered placeholders, so the column list in each SQL string and the bind indexes must stay
 * in the same order. Reads resolve cursor columns by name, turn 0/1 integers back into booleans
 * and rebuild the nested replacement text and Country objects from their flattened columns. The
 * LiveData queries hand a Callable to the invalidation tracker, which reruns it whenever the
 * dealer table changes. The three write methods open their own transaction, and it commits only
 * when no exception escapes.
 */
package app.dealer;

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

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

import nl.sollerex.stapp.in.api.model.Dealer;

/**
 * Room DAO implementation for the dealer table. Embedded replacement text and country
 * are read back as null when all of their columns are null.
 */
public final class DealerDaoImpl implements DealerDao {
  /**
   * The one database that every statement and query here runs against. It supplies transactions,
   * the invalidation tracker behind the LiveData results, and the pool that hands out
   * RoomSQLiteQuery objects.
   */
  private final RoomDatabase database;

  /**
   * Holds the INSERT OR REPLACE statement and its binder. Both insert and insertAll use it, so a
   * single insert and a bulk insert write a row in exactly the same column layout.
   */
  private final EntityInsertionAdapter<Dealer> insertAdapter;

  /**
   * Binds only the entity's id into a DELETE keyed on id. Every other field of the passed Dealer
   * is ignored when the row is matched.
   */
  private final EntityDeletionOrUpdateAdapter<Dealer> deleteAdapter;

  /**
   * Binds the full set of 42 columns, then the id a second time for the WHERE clause of an UPDATE
   * OR ABORT.
   */
  private final EntityDeletionOrUpdateAdapter<Dealer> updateAdapter;

  /**
   * Holds the DELETE for the whole table so that deleteAll can reuse one statement through acquire
   * and release instead of preparing a new one on each call.
   */
  private final SharedSQLiteStatement deleteAllStatement;

  /**
   * Returns an empty list because every Dealer column is bound and read with plain string, long,
   * double, float and int statement and cursor calls. No type converter class takes part in any
   * mapping here.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  /**
   * Creates the four statement holders against the given database. Each one only carries the SQL
   * returned by its createQuery and the code that binds an entity into it.
   */
  public DealerDaoImpl(final RoomDatabase database) {
    this.database = database;
    this.insertAdapter = new EntityInsertionAdapter<Dealer>(database) {
      @Override
      protected String createQuery() {
        // Placeholder n receives the n-th listed column, so the 42 question marks line up with the
        // 42 columns: index 10 writes sunday_active and index 40 writes country_id. REPLACE means
        // that when the new row clashes with a uniqueness constraint on the table, the clashing
        // row is removed and this one is written in its place, so the insert does not fail.
        return "INSERT OR REPLACE INTO `Dealer` (`id`,`name`,`phone_number`,`zip_code`,`street_number`,`city`,`email`,`tos_url`,`pp_url`,`sunday_active`,`sunday_active_buy_credits`,`is_credit_provider`,`is_plan_provider`,`is_private_credits_disabled_for_users`,`enable_reservation_descriptions`,`enable_driverslicense`,`enable_driverslicense_business`,`enable_replacement_resource_button`,`itsme_required`,`minimum_reservation_time`,`is_new_users_auto_accept_terms`,`skip_identity_check`,`tier_price_description`,`start_amount`,`start_amount_is_credit`,`start_credit`,`white_credits_label`,`white_credits_label_plural`,`distance`,`lockReservationAfterHours`,`must_charge`,`show_all_reservation_types`,`nameDetailsMandatory`,`bypassCreditsBusiness`,`bypassCreditsPrivate`,`userProperties`,`en`,`fr`,`nl`,`country_id`,`country_name`,`country_code`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Dealer entity) {
        // Column 1 is the dealer id. It is written without a null branch, and the update statement
        // binds the same value again as its extra WHERE argument.
        statement.bindLong(1, entity.id);
        // Nullable text fields are bound as SQL NULL rather than as a string when unset. The
        // column then stays NULL, and the readers' isNull checks turn it back into a Java null.
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.phone_number == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.phone_number);
        }
        if (entity.zip_code == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.zip_code);
        }
        if (entity.street_number == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.street_number);
        }
        if (entity.city == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.city);
        }
        if (entity.email == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.email);
        }
        if (entity.tos_url == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.tos_url);
        }
        if (entity.pp_url == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.pp_url);
        }
        // Booleans are stored as the integers 1 and 0. The readers test for non-zero, so a column
        // holding 1 reads back as true and 0 as false, and any other non-zero integer put there by
        // other SQL would also read as true.
        final int _tmp = entity.sunday_active ? 1 : 0;
        statement.bindLong(10, _tmp);
        final int _tmp_1 = entity.sunday_active_buy_credits ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2 = entity.is_credit_provider ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        final int _tmp_3 = entity.is_plan_provider ? 1 : 0;
        statement.bindLong(13, _tmp_3);
        final int _tmp_4 = entity.is_private_credits_disabled_for_users ? 1 : 0;
        statement.bindLong(14, _tmp_4);
        final int _tmp_5 = entity.enable_reservation_descriptions ? 1 : 0;
        statement.bindLong(15, _tmp_5);
        final int _tmp_6 = entity.enable_driverslicense ? 1 : 0;
        statement.bindLong(16, _tmp_6);
        final int _tmp_7 = entity.enable_driverslicense_business ? 1 : 0;
        statement.bindLong(17, _tmp_7);
        final int _tmp_8 = entity.enable_replacement_resource_button ? 1 : 0;
        statement.bindLong(18, _tmp_8);
        final int _tmp_9 = entity.itsme_required ? 1 : 0;
        statement.bindLong(19, _tmp_9);
        // minimum_reservation_time, start_amount, start_credit and lockReservationAfterHours go
        // through bindLong here. The readers fetch them with getInt, so they are stored as SQLite
        // integers and come back in the int range.
        statement.bindLong(20, entity.minimum_reservation_time);
        final int _tmp_10 = entity.is_new_users_auto_accept_terms ? 1 : 0;
        statement.bindLong(21, _tmp_10);
        final int _tmp_11 = entity.skip_identity_check ? 1 : 0;
        statement.bindLong(22, _tmp_11);
        // The same NULL-or-string rule as the address fields applies to the description and to the
        // two credit label columns that follow.
        if (entity.tier_price_description == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.tier_price_description);
        }
        statement.bindLong(24, entity.start_amount);
        final int _tmp_12 = entity.start_amount_is_credit ? 1 : 0;
        statement.bindLong(25, _tmp_12);
        statement.bindLong(26, entity.start_credit);
        if (entity.white_credits_label == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.white_credits_label);
        }
        if (entity.white_credits_label_plural == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.white_credits_label_plural);
        }
        // distance is the only real-valued column. It is written with bindDouble, and the readers
        // fetch it back with getFloat.
        statement.bindDouble(29, entity.distance);
        statement.bindLong(30, entity.lockReservationAfterHours);
        // The field is named mustCharge but fills the column must_charge, so renaming either the
        // field or the column has to keep this pairing and the matching read in each query method.
        final int _tmp_13 = entity.mustCharge ? 1 : 0;
        statement.bindLong(31, _tmp_13);
        final int _tmp_14 = entity.show_all_reservation_types ? 1 : 0;
        statement.bindLong(32, _tmp_14);
        final int _tmp_15 = entity.nameDetailsMandatory ? 1 : 0;
        statement.bindLong(33, _tmp_15);
        final int _tmp_16 = entity.bypassCreditsBusiness ? 1 : 0;
        statement.bindLong(34, _tmp_16);
        final int _tmp_17 = entity.bypassCreditsPrivate ? 1 : 0;
        statement.bindLong(35, _tmp_17);
        // userProperties is stored as a single text column, passed through exactly as given with
        // no parsing at this layer.
        if (entity.userProperties == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.userProperties);
        }
        // The nested replacement text is flattened into the columns en, fr and nl at positions 37
        // to 39. Reading the field once into a local keeps the null check and the three string
        // reads on the same object.
        final Dealer.ReplacementText _tmpReplacement_resource_text = entity.replacement_resource_text;
        if (_tmpReplacement_resource_text != null) {
          // Inside a present object each language is still nullable on its own. For example, en
          // set and fr and nl null writes a string, NULL, NULL.
          if (_tmpReplacement_resource_text.en == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmpReplacement_resource_text.en);
          }
          if (_tmpReplacement_resource_text.fr == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, _tmpReplacement_resource_text.fr);
          }
          if (_tmpReplacement_resource_text.nl == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmpReplacement_resource_text.nl);
          }
        } else {
          // A missing object writes NULL to all three columns. On reading, this cannot be told
          // apart from an object whose three strings are all null: a ReplacementText with en, fr
          // and nl all null is written as NULL, NULL, NULL and is read back as a null field, not
          // as an empty object.
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
        }
        // The Country object is flattened the same way into country_id, country_name and
        // country_code at positions 40 to 42.
        final Dealer.Country _tmpCountry = entity.country;
        if (_tmpCountry != null) {
          // The country id is bound whenever a Country exists. country_id is therefore non-NULL
          // for such rows, and the readers rebuild a Country for them even when its name and code
          // are both null.
          statement.bindLong(40, _tmpCountry.id);
          if (_tmpCountry.name == null) {
            statement.bindNull(41);
          } else {
            statement.bindString(41, _tmpCountry.name);
          }
          if (_tmpCountry.code == null) {
            statement.bindNull(42);
          } else {
            statement.bindString(42, _tmpCountry.code);
          }
        } else {
          // A null country writes NULL into all three country columns, so the readers leave
          // country null for that row.
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
        }
      }
    };
    this.deleteAdapter = new EntityDeletionOrUpdateAdapter<Dealer>(database) {
      @Override
      protected String createQuery() {
        // The id is the only key in the WHERE clause. When no row has that id the DELETE simply
        // affects nothing and raises no error.
        return "DELETE FROM `Dealer` WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Dealer entity) {
        // Only this single placeholder exists, so the binder touches no field other than id.
        statement.bindLong(1, entity.id);
      }
    };
    this.updateAdapter = new EntityDeletionOrUpdateAdapter<Dealer>(database) {
      @Override
      protected String createQuery() {
        // ABORT makes a constraint violation fail the statement and undo its changes, rather than
        // replacing or ignoring. SET writes id from the same entity value that the WHERE matches
        // on, so an update keeps the row under its existing id.
        return "UPDATE OR ABORT `Dealer` SET `id` = ?,`name` = ?,`phone_number` = ?,`zip_code` = ?,`street_number` = ?,`city` = ?,`email` = ?,`tos_url` = ?,`pp_url` = ?,`sunday_active` = ?,`sunday_active_buy_credits` = ?,`is_credit_provider` = ?,`is_plan_provider` = ?,`is_private_credits_disabled_for_users` = ?,`enable_reservation_descriptions` = ?,`enable_driverslicense` = ?,`enable_driverslicense_business` = ?,`enable_replacement_resource_button` = ?,`itsme_required` = ?,`minimum_reservation_time` = ?,`is_new_users_auto_accept_terms` = ?,`skip_identity_check` = ?,`tier_price_description` = ?,`start_amount` = ?,`start_amount_is_credit` = ?,`start_credit` = ?,`white_credits_label` = ?,`white_credits_label_plural` = ?,`distance` = ?,`lockReservationAfterHours` = ?,`must_charge` = ?,`show_all_reservation_types` = ?,`nameDetailsMandatory` = ?,`bypassCreditsBusiness` = ?,`bypassCreditsPrivate` = ?,`userProperties` = ?,`en` = ?,`fr` = ?,`nl` = ?,`country_id` = ?,`country_name` = ?,`country_code` = ? WHERE `id` = ?";
      }

      @Override
      protected void bind(final SupportSQLiteStatement statement, final Dealer entity) {
        // Placeholders 1 to 42 are bound exactly as in the insert binder above, so both binders
        // have to change together whenever a column is added, removed or reordered.
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.phone_number == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.phone_number);
        }
        if (entity.zip_code == null) {
          statement.bindNull(4);
        } else {
          statement.bindString(4, entity.zip_code);
        }
        if (entity.street_number == null) {
          statement.bindNull(5);
        } else {
          statement.bindString(5, entity.street_number);
        }
        if (entity.city == null) {
          statement.bindNull(6);
        } else {
          statement.bindString(6, entity.city);
        }
        if (entity.email == null) {
          statement.bindNull(7);
        } else {
          statement.bindString(7, entity.email);
        }
        if (entity.tos_url == null) {
          statement.bindNull(8);
        } else {
          statement.bindString(8, entity.tos_url);
        }
        if (entity.pp_url == null) {
          statement.bindNull(9);
        } else {
          statement.bindString(9, entity.pp_url);
        }
        final int _tmp = entity.sunday_active ? 1 : 0;
        statement.bindLong(10, _tmp);
        final int _tmp_1 = entity.sunday_active_buy_credits ? 1 : 0;
        statement.bindLong(11, _tmp_1);
        final int _tmp_2 = entity.is_credit_provider ? 1 : 0;
        statement.bindLong(12, _tmp_2);
        final int _tmp_3 = entity.is_plan_provider ? 1 : 0;
        statement.bindLong(13, _tmp_3);
        final int _tmp_4 = entity.is_private_credits_disabled_for_users ? 1 : 0;
        statement.bindLong(14, _tmp_4);
        final int _tmp_5 = entity.enable_reservation_descriptions ? 1 : 0;
        statement.bindLong(15, _tmp_5);
        final int _tmp_6 = entity.enable_driverslicense ? 1 : 0;
        statement.bindLong(16, _tmp_6);
        final int _tmp_7 = entity.enable_driverslicense_business ? 1 : 0;
        statement.bindLong(17, _tmp_7);
        final int _tmp_8 = entity.enable_replacement_resource_button ? 1 : 0;
        statement.bindLong(18, _tmp_8);
        final int _tmp_9 = entity.itsme_required ? 1 : 0;
        statement.bindLong(19, _tmp_9);
        statement.bindLong(20, entity.minimum_reservation_time);
        final int _tmp_10 = entity.is_new_users_auto_accept_terms ? 1 : 0;
        statement.bindLong(21, _tmp_10);
        final int _tmp_11 = entity.skip_identity_check ? 1 : 0;
        statement.bindLong(22, _tmp_11);
        if (entity.tier_price_description == null) {
          statement.bindNull(23);
        } else {
          statement.bindString(23, entity.tier_price_description);
        }
        statement.bindLong(24, entity.start_amount);
        final int _tmp_12 = entity.start_amount_is_credit ? 1 : 0;
        statement.bindLong(25, _tmp_12);
        statement.bindLong(26, entity.start_credit);
        if (entity.white_credits_label == null) {
          statement.bindNull(27);
        } else {
          statement.bindString(27, entity.white_credits_label);
        }
        if (entity.white_credits_label_plural == null) {
          statement.bindNull(28);
        } else {
          statement.bindString(28, entity.white_credits_label_plural);
        }
        // As in the insert binder, distance goes in through bindDouble.
        statement.bindDouble(29, entity.distance);
        statement.bindLong(30, entity.lockReservationAfterHours);
        final int _tmp_13 = entity.mustCharge ? 1 : 0;
        statement.bindLong(31, _tmp_13);
        final int _tmp_14 = entity.show_all_reservation_types ? 1 : 0;
        statement.bindLong(32, _tmp_14);
        final int _tmp_15 = entity.nameDetailsMandatory ? 1 : 0;
        statement.bindLong(33, _tmp_15);
        final int _tmp_16 = entity.bypassCreditsBusiness ? 1 : 0;
        statement.bindLong(34, _tmp_16);
        final int _tmp_17 = entity.bypassCreditsPrivate ? 1 : 0;
        statement.bindLong(35, _tmp_17);
        if (entity.userProperties == null) {
          statement.bindNull(36);
        } else {
          statement.bindString(36, entity.userProperties);
        }
        // The embedded objects are handled exactly as on insert: a null object clears all three of
        // its columns.
        final Dealer.ReplacementText _tmpReplacement_resource_text = entity.replacement_resource_text;
        if (_tmpReplacement_resource_text != null) {
          if (_tmpReplacement_resource_text.en == null) {
            statement.bindNull(37);
          } else {
            statement.bindString(37, _tmpReplacement_resource_text.en);
          }
          if (_tmpReplacement_resource_text.fr == null) {
            statement.bindNull(38);
          } else {
            statement.bindString(38, _tmpReplacement_resource_text.fr);
          }
          if (_tmpReplacement_resource_text.nl == null) {
            statement.bindNull(39);
          } else {
            statement.bindString(39, _tmpReplacement_resource_text.nl);
          }
        } else {
          statement.bindNull(37);
          statement.bindNull(38);
          statement.bindNull(39);
        }
        final Dealer.Country _tmpCountry = entity.country;
        if (_tmpCountry != null) {
          // A present Country writes its id without a null check, just as the insert binder does.
          statement.bindLong(40, _tmpCountry.id);
          if (_tmpCountry.name == null) {
            statement.bindNull(41);
          } else {
            statement.bindString(41, _tmpCountry.name);
          }
          if (_tmpCountry.code == null) {
            statement.bindNull(42);
          } else {
            statement.bindString(42, _tmpCountry.code);
          }
        } else {
          statement.bindNull(40);
          statement.bindNull(41);
          statement.bindNull(42);
        }
        // The 43rd placeholder is the WHERE id. It takes the same entity.id as placeholder 1, so
        // an update only changes a row already stored under that id, and when none exists it
        // changes nothing.
        statement.bindLong(43, entity.id);
      }
    };
    // The SharedSQLiteStatement lets repeated deleteAll calls reuse the same statement object
    // between acquire and release.
    this.deleteAllStatement = new SharedSQLiteStatement(database) {
      @Override
      public String createQuery() {
        // Has no WHERE clause, so every dealer row is removed. The read queries also name the
        // table in lower case, and SQLite matches table names without regard to case, so these
        // reach the same table as the Dealer named in the write statements.
        final String _query = "DELETE FROM dealer";
        return _query;
      }
    };
  }

  @Override
  public void insert(final Dealer dealer) {
    // A Room check that rejects this blocking write when it is called from within a suspending
    // transaction. It runs before any transaction is opened, so a rejected call changes nothing.
    this.database.assertNotSuspendingTransaction();
    // Runs the insert in its own transaction. endTransaction in the finally commits only if
    // setTransactionSuccessful was reached, so an exception from binding or inserting rolls the
    // row back.
    this.database.beginTransaction();
    try {
      // Binds the dealer's fields into the shared insert statement and executes it once.
      this.insertAdapter.insert(dealer);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void insertAll(final List<Dealer> dealerList) {
    // The same guard applies to the bulk insert.
    this.database.assertNotSuspendingTransaction();
    // The whole list goes through one transaction. If one element fails, the rows already written
    // for earlier elements are rolled back too and the table is left as it was; an empty list
    // commits a transaction that changed nothing.
    this.database.beginTransaction();
    try {
      // Each element is bound and executed in turn on the same statement, in list order. With
      // REPLACE, when two elements clash on a unique column, the later one is what remains.
      this.insertAdapter.insert(dealerList);
      this.database.setTransactionSuccessful();
    } finally {
      this.database.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    // The guard runs before the shared statement is acquired, so a rejected call holds nothing
    // that would need releasing.
    this.database.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the outermost
    // finally. It is therefore returned for reuse even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = this.deleteAllStatement.acquire();
    try {
      this.database.beginTransaction();
      try {
        // executeUpdateDelete returns the number of rows removed, which this method does not pass
        // on to its caller.
        _stmt.executeUpdateDelete();
        // If executeUpdateDelete throws, this line is skipped and endTransaction rolls the delete
        // back, so the table keeps all its rows.
        this.database.setTransactionSuccessful();
      } finally {
        this.database.endTransaction();
      }
    } finally {
      this.deleteAllStatement.release(_stmt);
    }
  }

  @Override
  public LiveData<List<Dealer>> observeAll(
      ) {
    // The query takes no arguments, so the pooled query is acquired with an argument count of 0
    // and is reused unchanged on every rerun.
    final String _sql = "SELECT * FROM dealer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The tracker watches the dealer table and reruns call each time that table is written to
    // while the LiveData has active observers. The false flag means the query is not wrapped in a
    // transaction, and the Callable runs on the database's query executor rather than on the
    // caller's thread.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"dealer"}, false, new Callable<List<Dealer>>() {
      @Override
      public List<Dealer> call() throws Exception {
        // The false argument means the cursor is not copied, and null passes no cancellation
        // signal. Only the cursor is closed after each run; the statement is kept because later
        // reruns bind nothing new and reuse it.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          // Column indexes are looked up by name once per run rather than fixed by position. The
          // reader therefore still maps correctly if SELECT * returns the columns in another
          // order, while a column missing from the table makes getColumnIndexOrThrow throw and the
          // run fails.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_code");
          final int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "street_number");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTosUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_url");
          final int _cursorIndexOfPpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pp_url");
          final int _cursorIndexOfSundayActive = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday_active");
          final int _cursorIndexOfSundayActiveBuyCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday_active_buy_credits");
          final int _cursorIndexOfIsCreditProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "is_credit_provider");
          final int _cursorIndexOfIsPlanProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "is_plan_provider");
          final int _cursorIndexOfIsPrivateCreditsDisabledForUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private_credits_disabled_for_users");
          final int _cursorIndexOfEnableReservationDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_reservation_descriptions");
          final int _cursorIndexOfEnableDriverslicense = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_driverslicense");
          final int _cursorIndexOfEnableDriverslicenseBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_driverslicense_business");
          final int _cursorIndexOfEnableReplacementResourceButton = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_replacement_resource_button");
          final int _cursorIndexOfItsmeRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "itsme_required");
          final int _cursorIndexOfMinimumReservationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_reservation_time");
          final int _cursorIndexOfIsNewUsersAutoAcceptTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_users_auto_accept_terms");
          final int _cursorIndexOfSkipIdentityCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_identity_check");
          final int _cursorIndexOfTierPriceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "tier_price_description");
          final int _cursorIndexOfStartAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "start_amount");
          final int _cursorIndexOfStartAmountIsCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "start_amount_is_credit");
          final int _cursorIndexOfStartCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "start_credit");
          final int _cursorIndexOfWhiteCreditsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "white_credits_label");
          final int _cursorIndexOfWhiteCreditsLabelPlural = CursorUtil.getColumnIndexOrThrow(_cursor, "white_credits_label_plural");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfLockReservationAfterHours = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReservationAfterHours");
          final int _cursorIndexOfMustCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "must_charge");
          final int _cursorIndexOfShowAllReservationTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "show_all_reservation_types");
          final int _cursorIndexOfNameDetailsMandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameDetailsMandatory");
          final int _cursorIndexOfBypassCreditsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "bypassCreditsBusiness");
          final int _cursorIndexOfBypassCreditsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "bypassCreditsPrivate");
          final int _cursorIndexOfUserProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "userProperties");
          // The replacement text columns carry no prefix and are looked up as bare en, fr and nl.
          // The Country columns use a country_ prefix, and their locals get _1 suffixes so they do
          // not clash with the dealer's own id and name.
          final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
          final int _cursorIndexOfNl = CursorUtil.getColumnIndexOrThrow(_cursor, "nl");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          // The list is pre-sized to the row count. An empty table gives an empty list, never
          // null, which becomes the LiveData's value.
          final List<Dealer> _result = new ArrayList<Dealer>(_cursor.getCount());
          // moveToNext starts before the first row, so each pass reads one row and the loop stops
          // after the last one; rows are added in the order the cursor yields them.
          while (_cursor.moveToNext()) {
            final Dealer _item;
            _item = new Dealer();
            // The id is read with getLong and no null check, the same way it is written with
            // bindLong on insert.
            _item.id = _cursor.getLong(_cursorIndexOfId);
            // Each text column is tested with isNull before getString, so SQL NULL becomes a Java
            // null rather than being passed to getString.
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _item.phone_number = null;
            } else {
              _item.phone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            if (_cursor.isNull(_cursorIndexOfZipCode)) {
              _item.zip_code = null;
            } else {
              _item.zip_code = _cursor.getString(_cursorIndexOfZipCode);
            }
            if (_cursor.isNull(_cursorIndexOfStreetNumber)) {
              _item.street_number = null;
            } else {
              _item.street_number = _cursor.getString(_cursorIndexOfStreetNumber);
            }
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _item.city = null;
            } else {
              _item.city = _cursor.getString(_cursorIndexOfCity);
            }
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _item.email = null;
            } else {
              _item.email = _cursor.getString(_cursorIndexOfEmail);
            }
            if (_cursor.isNull(_cursorIndexOfTosUrl)) {
              _item.tos_url = null;
            } else {
              _item.tos_url = _cursor.getString(_cursorIndexOfTosUrl);
            }
            if (_cursor.isNull(_cursorIndexOfPpUrl)) {
              _item.pp_url = null;
            } else {
              _item.pp_url = _cursor.getString(_cursorIndexOfPpUrl);
            }
            // Each boolean comes back as an int compared with 0. For example, a stored 1 gives
            // true and a stored 0 gives false, which mirrors the 1/0 written by the binders.
            final boolean _tmpSunday_active;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSundayActive);
            _tmpSunday_active = _tmp != 0;
            _item.sunday_active = _tmpSunday_active;
            final boolean _tmpSunday_active_buy_credits;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSundayActiveBuyCredits);
            _tmpSunday_active_buy_credits = _tmp_1 != 0;
            _item.sunday_active_buy_credits = _tmpSunday_active_buy_credits;
            final boolean _tmpIs_credit_provider;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCreditProvider);
            _tmpIs_credit_provider = _tmp_2 != 0;
            _item.is_credit_provider = _tmpIs_credit_provider;
            final boolean _tmpIs_plan_provider;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPlanProvider);
            _tmpIs_plan_provider = _tmp_3 != 0;
            _item.is_plan_provider = _tmpIs_plan_provider;
            final boolean _tmpIs_private_credits_disabled_for_users;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrivateCreditsDisabledForUsers);
            _tmpIs_private_credits_disabled_for_users = _tmp_4 != 0;
            _item.is_private_credits_disabled_for_users = _tmpIs_private_credits_disabled_for_users;
            final boolean _tmpEnable_reservation_descriptions;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfEnableReservationDescriptions);
            _tmpEnable_reservation_descriptions = _tmp_5 != 0;
            _item.enable_reservation_descriptions = _tmpEnable_reservation_descriptions;
            final boolean _tmpEnable_driverslicense;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEnableDriverslicense);
            _tmpEnable_driverslicense = _tmp_6 != 0;
            _item.enable_driverslicense = _tmpEnable_driverslicense;
            final boolean _tmpEnable_driverslicense_business;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfEnableDriverslicenseBusiness);
            _tmpEnable_driverslicense_business = _tmp_7 != 0;
            _item.enable_driverslicense_business = _tmpEnable_driverslicense_business;
            final boolean _tmpEnable_replacement_resource_button;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfEnableReplacementResourceButton);
            _tmpEnable_replacement_resource_button = _tmp_8 != 0;
            _item.enable_replacement_resource_button = _tmpEnable_replacement_resource_button;
            final boolean _tmpItsme_required;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfItsmeRequired);
            _tmpItsme_required = _tmp_9 != 0;
            _item.itsme_required = _tmpItsme_required;
            // Integer fields are read straight with getInt and no null check, matching the
            // binders, which write them with bindLong without a null branch.
            _item.minimum_reservation_time = _cursor.getInt(_cursorIndexOfMinimumReservationTime);
            final boolean _tmpIs_new_users_auto_accept_terms;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsNewUsersAutoAcceptTerms);
            _tmpIs_new_users_auto_accept_terms = _tmp_10 != 0;
            _item.is_new_users_auto_accept_terms = _tmpIs_new_users_auto_accept_terms;
            final boolean _tmpSkip_identity_check;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfSkipIdentityCheck);
            _tmpSkip_identity_check = _tmp_11 != 0;
            _item.skip_identity_check = _tmpSkip_identity_check;
            if (_cursor.isNull(_cursorIndexOfTierPriceDescription)) {
              _item.tier_price_description = null;
            } else {
              _item.tier_price_description = _cursor.getString(_cursorIndexOfTierPriceDescription);
            }
            _item.start_amount = _cursor.getInt(_cursorIndexOfStartAmount);
            final boolean _tmpStart_amount_is_credit;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfStartAmountIsCredit);
            _tmpStart_amount_is_credit = _tmp_12 != 0;
            _item.start_amount_is_credit = _tmpStart_amount_is_credit;
            _item.start_credit = _cursor.getInt(_cursorIndexOfStartCredit);
            if (_cursor.isNull(_cursorIndexOfWhiteCreditsLabel)) {
              _item.white_credits_label = null;
            } else {
              _item.white_credits_label = _cursor.getString(_cursorIndexOfWhiteCreditsLabel);
            }
            if (_cursor.isNull(_cursorIndexOfWhiteCreditsLabelPlural)) {
              _item.white_credits_label_plural = null;
            } else {
              _item.white_credits_label_plural = _cursor.getString(_cursorIndexOfWhiteCreditsLabelPlural);
            }
            // distance is read with getFloat, so the value written through bindDouble comes back
            // at float precision.
            _item.distance = _cursor.getFloat(_cursorIndexOfDistance);
            _item.lockReservationAfterHours = _cursor.getInt(_cursorIndexOfLockReservationAfterHours);
            final boolean _tmpMustCharge;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfMustCharge);
            _tmpMustCharge = _tmp_13 != 0;
            _item.mustCharge = _tmpMustCharge;
            final boolean _tmpShow_all_reservation_types;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfShowAllReservationTypes);
            _tmpShow_all_reservation_types = _tmp_14 != 0;
            _item.show_all_reservation_types = _tmpShow_all_reservation_types;
            final boolean _tmpNameDetailsMandatory;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfNameDetailsMandatory);
            _tmpNameDetailsMandatory = _tmp_15 != 0;
            _item.nameDetailsMandatory = _tmpNameDetailsMandatory;
            final boolean _tmpBypassCreditsBusiness;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfBypassCreditsBusiness);
            _tmpBypassCreditsBusiness = _tmp_16 != 0;
            _item.bypassCreditsBusiness = _tmpBypassCreditsBusiness;
            final boolean _tmpBypassCreditsPrivate;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfBypassCreditsPrivate);
            _tmpBypassCreditsPrivate = _tmp_17 != 0;
            _item.bypassCreditsPrivate = _tmpBypassCreditsPrivate;
            if (_cursor.isNull(_cursorIndexOfUserProperties)) {
              _item.userProperties = null;
            } else {
              _item.userProperties = _cursor.getString(_cursorIndexOfUserProperties);
            }
            // The replacement text is rebuilt only when at least one of its three columns is
            // non-NULL. For example, a row with en NULL, fr set and nl NULL gives a
            // ReplacementText with only fr filled, while NULL in all three leaves the field null.
            final Dealer.ReplacementText _tmpReplacement_resource_text;
            final boolean _tmp_18;
            _tmp_18 = !(_cursor.isNull(_cursorIndexOfEn) && _cursor.isNull(_cursorIndexOfFr) && _cursor.isNull(_cursorIndexOfNl));
            if (_tmp_18) {
              _tmpReplacement_resource_text = new Dealer.ReplacementText();
              if (_cursor.isNull(_cursorIndexOfEn)) {
                _tmpReplacement_resource_text.en = null;
              } else {
                _tmpReplacement_resource_text.en = _cursor.getString(_cursorIndexOfEn);
              }
              if (_cursor.isNull(_cursorIndexOfFr)) {
                _tmpReplacement_resource_text.fr = null;
              } else {
                _tmpReplacement_resource_text.fr = _cursor.getString(_cursorIndexOfFr);
              }
              if (_cursor.isNull(_cursorIndexOfNl)) {
                _tmpReplacement_resource_text.nl = null;
              } else {
                _tmpReplacement_resource_text.nl = _cursor.getString(_cursorIndexOfNl);
              }
            } else {
              _tmpReplacement_resource_text = null;
            }
            _item.replacement_resource_text = _tmpReplacement_resource_text;
            // The Country test works the same way across country_id, country_name and
            // country_code. A row with country_id 5 and NULL name and code gives a Country with id
            // 5 and null name and code.
            final Dealer.Country _tmpCountry;
            final boolean _tmp_19;
            _tmp_19 = !(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfCode));
            if (_tmp_19) {
              _tmpCountry = new Dealer.Country();
              _tmpCountry.id = _cursor.getLong(_cursorIndexOfId_1);
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpCountry.name = null;
              } else {
                _tmpCountry.name = _cursor.getString(_cursorIndexOfName_1);
              }
              if (_cursor.isNull(_cursorIndexOfCode)) {
                _tmpCountry.code = null;
              } else {
                _tmpCountry.code = _cursor.getString(_cursorIndexOfCode);
              }
            } else {
              _tmpCountry = null;
            }
            _item.country = _tmpCountry;
            // Each finished Dealer is a new object per row, so no instance is shared between list
            // entries or between runs.
            _result.add(_item);
          }
          // The list returned here becomes the next value the LiveData delivers to its observers.
          return _result;
        } finally {
          // The cursor is closed on both the normal and the throwing path. The pooled statement
          // stays open for the next rerun.
          _cursor.close();
        }
      }

      // The pooled statement is only handed back when this Callable is finalized by the garbage
      // collector, because the LiveData may rerun the query at any point while it is alive.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Dealer findApiDealer() {
    // Finds a dealer referenced by a user row whose origin column is 'api'. The inner JOIN drops
    // users whose dealer value matches no dealer id. SELECT dealer.* keeps the user table's
    // columns out of the cursor, so lookups such as id resolve only to dealer columns. With no
    // ORDER BY, SQLite decides which match LIMIT 1 keeps when several users qualify.
    final String _sql = "SELECT dealer.* FROM dealer JOIN user ON user.dealer = dealer.id WHERE user.origin = 'api' LIMIT 1";
    // No arguments are bound; the filter value is written into the SQL text itself.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Runs synchronously on the calling thread. The guard rejects the call when it is made from
    // within a suspending transaction.
    this.database.assertNotSuspendingTransaction();
    // A plain one-off query: it uses no transaction and does not copy the cursor.
    final Cursor _cursor = DBUtil.query(database, _statement, false, null);
    try {
      // Uses the same by-name index lookup as the LiveData readers, and every index refers to a
      // dealer.* column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
      final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
      final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_code");
      final int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "street_number");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
      final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
      final int _cursorIndexOfTosUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_url");
      final int _cursorIndexOfPpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pp_url");
      final int _cursorIndexOfSundayActive = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday_active");
      final int _cursorIndexOfSundayActiveBuyCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday_active_buy_credits");
      final int _cursorIndexOfIsCreditProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "is_credit_provider");
      final int _cursorIndexOfIsPlanProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "is_plan_provider");
      final int _cursorIndexOfIsPrivateCreditsDisabledForUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private_credits_disabled_for_users");
      final int _cursorIndexOfEnableReservationDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_reservation_descriptions");
      final int _cursorIndexOfEnableDriverslicense = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_driverslicense");
      final int _cursorIndexOfEnableDriverslicenseBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_driverslicense_business");
      final int _cursorIndexOfEnableReplacementResourceButton = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_replacement_resource_button");
      final int _cursorIndexOfItsmeRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "itsme_required");
      final int _cursorIndexOfMinimumReservationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_reservation_time");
      final int _cursorIndexOfIsNewUsersAutoAcceptTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_users_auto_accept_terms");
      final int _cursorIndexOfSkipIdentityCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_identity_check");
      final int _cursorIndexOfTierPriceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "tier_price_description");
      final int _cursorIndexOfStartAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "start_amount");
      final int _cursorIndexOfStartAmountIsCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "start_amount_is_credit");
      final int _cursorIndexOfStartCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "start_credit");
      final int _cursorIndexOfWhiteCreditsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "white_credits_label");
      final int _cursorIndexOfWhiteCreditsLabelPlural = CursorUtil.getColumnIndexOrThrow(_cursor, "white_credits_label_plural");
      final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
      final int _cursorIndexOfLockReservationAfterHours = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReservationAfterHours");
      final int _cursorIndexOfMustCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "must_charge");
      final int _cursorIndexOfShowAllReservationTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "show_all_reservation_types");
      final int _cursorIndexOfNameDetailsMandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameDetailsMandatory");
      final int _cursorIndexOfBypassCreditsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "bypassCreditsBusiness");
      final int _cursorIndexOfBypassCreditsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "bypassCreditsPrivate");
      final int _cursorIndexOfUserProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "userProperties");
      final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
      final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
      final int _cursorIndexOfNl = CursorUtil.getColumnIndexOrThrow(_cursor, "nl");
      final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
      final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
      final Dealer _result;
      // moveToFirst returns false for an empty result. That is how both "no api user" and "api
      // user whose dealer row is gone" become a null return; only the first row is read.
      if (_cursor.moveToFirst()) {
        _result = new Dealer();
        // The field mapping from here on matches the other readers column for column, so a change
        // to the Dealer columns has to be repeated in every query method.
        _result.id = _cursor.getLong(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.name = null;
        } else {
          _result.name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
          _result.phone_number = null;
        } else {
          _result.phone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
        }
        if (_cursor.isNull(_cursorIndexOfZipCode)) {
          _result.zip_code = null;
        } else {
          _result.zip_code = _cursor.getString(_cursorIndexOfZipCode);
        }
        if (_cursor.isNull(_cursorIndexOfStreetNumber)) {
          _result.street_number = null;
        } else {
          _result.street_number = _cursor.getString(_cursorIndexOfStreetNumber);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _result.city = null;
        } else {
          _result.city = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfEmail)) {
          _result.email = null;
        } else {
          _result.email = _cursor.getString(_cursorIndexOfEmail);
        }
        if (_cursor.isNull(_cursorIndexOfTosUrl)) {
          _result.tos_url = null;
        } else {
          _result.tos_url = _cursor.getString(_cursorIndexOfTosUrl);
        }
        if (_cursor.isNull(_cursorIndexOfPpUrl)) {
          _result.pp_url = null;
        } else {
          _result.pp_url = _cursor.getString(_cursorIndexOfPpUrl);
        }
        // A stored 1 reads as true and a 0 as false, the same rule as in the list readers.
        final boolean _tmpSunday_active;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSundayActive);
        _tmpSunday_active = _tmp != 0;
        _result.sunday_active = _tmpSunday_active;
        final boolean _tmpSunday_active_buy_credits;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfSundayActiveBuyCredits);
        _tmpSunday_active_buy_credits = _tmp_1 != 0;
        _result.sunday_active_buy_credits = _tmpSunday_active_buy_credits;
        final boolean _tmpIs_credit_provider;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfIsCreditProvider);
        _tmpIs_credit_provider = _tmp_2 != 0;
        _result.is_credit_provider = _tmpIs_credit_provider;
        final boolean _tmpIs_plan_provider;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfIsPlanProvider);
        _tmpIs_plan_provider = _tmp_3 != 0;
        _result.is_plan_provider = _tmpIs_plan_provider;
        final boolean _tmpIs_private_credits_disabled_for_users;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrivateCreditsDisabledForUsers);
        _tmpIs_private_credits_disabled_for_users = _tmp_4 != 0;
        _result.is_private_credits_disabled_for_users = _tmpIs_private_credits_disabled_for_users;
        final boolean _tmpEnable_reservation_descriptions;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfEnableReservationDescriptions);
        _tmpEnable_reservation_descriptions = _tmp_5 != 0;
        _result.enable_reservation_descriptions = _tmpEnable_reservation_descriptions;
        final boolean _tmpEnable_driverslicense;
        final int _tmp_6;
        _tmp_6 = _cursor.getInt(_cursorIndexOfEnableDriverslicense);
        _tmpEnable_driverslicense = _tmp_6 != 0;
        _result.enable_driverslicense = _tmpEnable_driverslicense;
        final boolean _tmpEnable_driverslicense_business;
        final int _tmp_7;
        _tmp_7 = _cursor.getInt(_cursorIndexOfEnableDriverslicenseBusiness);
        _tmpEnable_driverslicense_business = _tmp_7 != 0;
        _result.enable_driverslicense_business = _tmpEnable_driverslicense_business;
        final boolean _tmpEnable_replacement_resource_button;
        final int _tmp_8;
        _tmp_8 = _cursor.getInt(_cursorIndexOfEnableReplacementResourceButton);
        _tmpEnable_replacement_resource_button = _tmp_8 != 0;
        _result.enable_replacement_resource_button = _tmpEnable_replacement_resource_button;
        final boolean _tmpItsme_required;
        final int _tmp_9;
        _tmp_9 = _cursor.getInt(_cursorIndexOfItsmeRequired);
        _tmpItsme_required = _tmp_9 != 0;
        _result.itsme_required = _tmpItsme_required;
        _result.minimum_reservation_time = _cursor.getInt(_cursorIndexOfMinimumReservationTime);
        final boolean _tmpIs_new_users_auto_accept_terms;
        final int _tmp_10;
        _tmp_10 = _cursor.getInt(_cursorIndexOfIsNewUsersAutoAcceptTerms);
        _tmpIs_new_users_auto_accept_terms = _tmp_10 != 0;
        _result.is_new_users_auto_accept_terms = _tmpIs_new_users_auto_accept_terms;
        final boolean _tmpSkip_identity_check;
        final int _tmp_11;
        _tmp_11 = _cursor.getInt(_cursorIndexOfSkipIdentityCheck);
        _tmpSkip_identity_check = _tmp_11 != 0;
        _result.skip_identity_check = _tmpSkip_identity_check;
        if (_cursor.isNull(_cursorIndexOfTierPriceDescription)) {
          _result.tier_price_description = null;
        } else {
          _result.tier_price_description = _cursor.getString(_cursorIndexOfTierPriceDescription);
        }
        _result.start_amount = _cursor.getInt(_cursorIndexOfStartAmount);
        final boolean _tmpStart_amount_is_credit;
        final int _tmp_12;
        _tmp_12 = _cursor.getInt(_cursorIndexOfStartAmountIsCredit);
        _tmpStart_amount_is_credit = _tmp_12 != 0;
        _result.start_amount_is_credit = _tmpStart_amount_is_credit;
        _result.start_credit = _cursor.getInt(_cursorIndexOfStartCredit);
        if (_cursor.isNull(_cursorIndexOfWhiteCreditsLabel)) {
          _result.white_credits_label = null;
        } else {
          _result.white_credits_label = _cursor.getString(_cursorIndexOfWhiteCreditsLabel);
        }
        if (_cursor.isNull(_cursorIndexOfWhiteCreditsLabelPlural)) {
          _result.white_credits_label_plural = null;
        } else {
          _result.white_credits_label_plural = _cursor.getString(_cursorIndexOfWhiteCreditsLabelPlural);
        }
        // As elsewhere, distance comes back through getFloat.
        _result.distance = _cursor.getFloat(_cursorIndexOfDistance);
        _result.lockReservationAfterHours = _cursor.getInt(_cursorIndexOfLockReservationAfterHours);
        final boolean _tmpMustCharge;
        final int _tmp_13;
        _tmp_13 = _cursor.getInt(_cursorIndexOfMustCharge);
        _tmpMustCharge = _tmp_13 != 0;
        _result.mustCharge = _tmpMustCharge;
        final boolean _tmpShow_all_reservation_types;
        final int _tmp_14;
        _tmp_14 = _cursor.getInt(_cursorIndexOfShowAllReservationTypes);
        _tmpShow_all_reservation_types = _tmp_14 != 0;
        _result.show_all_reservation_types = _tmpShow_all_reservation_types;
        final boolean _tmpNameDetailsMandatory;
        final int _tmp_15;
        _tmp_15 = _cursor.getInt(_cursorIndexOfNameDetailsMandatory);
        _tmpNameDetailsMandatory = _tmp_15 != 0;
        _result.nameDetailsMandatory = _tmpNameDetailsMandatory;
        final boolean _tmpBypassCreditsBusiness;
        final int _tmp_16;
        _tmp_16 = _cursor.getInt(_cursorIndexOfBypassCreditsBusiness);
        _tmpBypassCreditsBusiness = _tmp_16 != 0;
        _result.bypassCreditsBusiness = _tmpBypassCreditsBusiness;
        final boolean _tmpBypassCreditsPrivate;
        final int _tmp_17;
        _tmp_17 = _cursor.getInt(_cursorIndexOfBypassCreditsPrivate);
        _tmpBypassCreditsPrivate = _tmp_17 != 0;
        _result.bypassCreditsPrivate = _tmpBypassCreditsPrivate;
        if (_cursor.isNull(_cursorIndexOfUserProperties)) {
          _result.userProperties = null;
        } else {
          _result.userProperties = _cursor.getString(_cursorIndexOfUserProperties);
        }
        // The replacement text stays null unless at least one of en, fr or nl holds a value in the
        // matched row.
        final Dealer.ReplacementText _tmpReplacement_resource_text;
        final boolean _tmp_18;
        _tmp_18 = !(_cursor.isNull(_cursorIndexOfEn) && _cursor.isNull(_cursorIndexOfFr) && _cursor.isNull(_cursorIndexOfNl));
        if (_tmp_18) {
          _tmpReplacement_resource_text = new Dealer.ReplacementText();
          if (_cursor.isNull(_cursorIndexOfEn)) {
            _tmpReplacement_resource_text.en = null;
          } else {
            _tmpReplacement_resource_text.en = _cursor.getString(_cursorIndexOfEn);
          }
          if (_cursor.isNull(_cursorIndexOfFr)) {
            _tmpReplacement_resource_text.fr = null;
          } else {
            _tmpReplacement_resource_text.fr = _cursor.getString(_cursorIndexOfFr);
          }
          if (_cursor.isNull(_cursorIndexOfNl)) {
            _tmpReplacement_resource_text.nl = null;
          } else {
            _tmpReplacement_resource_text.nl = _cursor.getString(_cursorIndexOfNl);
          }
        } else {
          _tmpReplacement_resource_text = null;
        }
        _result.replacement_resource_text = _tmpReplacement_resource_text;
        // The Country is rebuilt when any of its three columns is non-NULL; a row whose country
        // columns are all NULL gives a dealer with no country.
        final Dealer.Country _tmpCountry;
        final boolean _tmp_19;
        _tmp_19 = !(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfCode));
        if (_tmp_19) {
          _tmpCountry = new Dealer.Country();
          _tmpCountry.id = _cursor.getLong(_cursorIndexOfId_1);
          if (_cursor.isNull(_cursorIndexOfName_1)) {
            _tmpCountry.name = null;
          } else {
            _tmpCountry.name = _cursor.getString(_cursorIndexOfName_1);
          }
          if (_cursor.isNull(_cursorIndexOfCode)) {
            _tmpCountry.code = null;
          } else {
            _tmpCountry.code = _cursor.getString(_cursorIndexOfCode);
          }
        } else {
          _tmpCountry = null;
        }
        _result.country = _tmpCountry;
      } else {
        // Null means no matching dealer was found, and callers must handle it before reading any
        // field.
        _result = null;
      }
      return _result;
    } finally {
      // Both the cursor and the pooled statement are released here because this query runs once.
      // Unlike the LiveData readers, nothing will run it again.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Dealer> observeById(final long id) {
    // The id is bound once, when the query is created. Every rerun of the LiveData reuses that
    // bound value, so watching a different dealer needs a new observeById call.
    final String _sql = "SELECT * FROM dealer WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, id);
    // The tracker reruns this lookup after any write to the dealer table, not only after writes to
    // the watched row. Observers can therefore receive an equal Dealer again after unrelated
    // writes.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"dealer"}, false, new Callable<Dealer>() {
      @Override
      public Dealer call() throws Exception {
        // Each rerun executes the same statement with the same id; only the cursor is new.
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_code");
          final int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "street_number");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTosUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_url");
          final int _cursorIndexOfPpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pp_url");
          final int _cursorIndexOfSundayActive = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday_active");
          final int _cursorIndexOfSundayActiveBuyCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday_active_buy_credits");
          final int _cursorIndexOfIsCreditProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "is_credit_provider");
          final int _cursorIndexOfIsPlanProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "is_plan_provider");
          final int _cursorIndexOfIsPrivateCreditsDisabledForUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private_credits_disabled_for_users");
          final int _cursorIndexOfEnableReservationDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_reservation_descriptions");
          final int _cursorIndexOfEnableDriverslicense = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_driverslicense");
          final int _cursorIndexOfEnableDriverslicenseBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_driverslicense_business");
          final int _cursorIndexOfEnableReplacementResourceButton = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_replacement_resource_button");
          final int _cursorIndexOfItsmeRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "itsme_required");
          final int _cursorIndexOfMinimumReservationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_reservation_time");
          final int _cursorIndexOfIsNewUsersAutoAcceptTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_users_auto_accept_terms");
          final int _cursorIndexOfSkipIdentityCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_identity_check");
          final int _cursorIndexOfTierPriceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "tier_price_description");
          final int _cursorIndexOfStartAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "start_amount");
          final int _cursorIndexOfStartAmountIsCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "start_amount_is_credit");
          final int _cursorIndexOfStartCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "start_credit");
          final int _cursorIndexOfWhiteCreditsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "white_credits_label");
          final int _cursorIndexOfWhiteCreditsLabelPlural = CursorUtil.getColumnIndexOrThrow(_cursor, "white_credits_label_plural");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfLockReservationAfterHours = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReservationAfterHours");
          final int _cursorIndexOfMustCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "must_charge");
          final int _cursorIndexOfShowAllReservationTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "show_all_reservation_types");
          final int _cursorIndexOfNameDetailsMandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameDetailsMandatory");
          final int _cursorIndexOfBypassCreditsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "bypassCreditsBusiness");
          final int _cursorIndexOfBypassCreditsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "bypassCreditsPrivate");
          final int _cursorIndexOfUserProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "userProperties");
          final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
          final int _cursorIndexOfNl = CursorUtil.getColumnIndexOrThrow(_cursor, "nl");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          final Dealer _result;
          // Only the first row of the result is read. When no row matches, null is delivered as
          // the LiveData's value; after deleteAll, for example, observers receive null.
          if (_cursor.moveToFirst()) {
            _result = new Dealer();
            // Filling the fields follows the same column rules as findApiDealer: NULL text becomes
            // null, and a non-zero int becomes true.
            _result.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _result.name = null;
            } else {
              _result.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _result.phone_number = null;
            } else {
              _result.phone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            if (_cursor.isNull(_cursorIndexOfZipCode)) {
              _result.zip_code = null;
            } else {
              _result.zip_code = _cursor.getString(_cursorIndexOfZipCode);
            }
            if (_cursor.isNull(_cursorIndexOfStreetNumber)) {
              _result.street_number = null;
            } else {
              _result.street_number = _cursor.getString(_cursorIndexOfStreetNumber);
            }
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _result.city = null;
            } else {
              _result.city = _cursor.getString(_cursorIndexOfCity);
            }
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _result.email = null;
            } else {
              _result.email = _cursor.getString(_cursorIndexOfEmail);
            }
            if (_cursor.isNull(_cursorIndexOfTosUrl)) {
              _result.tos_url = null;
            } else {
              _result.tos_url = _cursor.getString(_cursorIndexOfTosUrl);
            }
            if (_cursor.isNull(_cursorIndexOfPpUrl)) {
              _result.pp_url = null;
            } else {
              _result.pp_url = _cursor.getString(_cursorIndexOfPpUrl);
            }
            final boolean _tmpSunday_active;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSundayActive);
            _tmpSunday_active = _tmp != 0;
            _result.sunday_active = _tmpSunday_active;
            final boolean _tmpSunday_active_buy_credits;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSundayActiveBuyCredits);
            _tmpSunday_active_buy_credits = _tmp_1 != 0;
            _result.sunday_active_buy_credits = _tmpSunday_active_buy_credits;
            final boolean _tmpIs_credit_provider;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCreditProvider);
            _tmpIs_credit_provider = _tmp_2 != 0;
            _result.is_credit_provider = _tmpIs_credit_provider;
            final boolean _tmpIs_plan_provider;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPlanProvider);
            _tmpIs_plan_provider = _tmp_3 != 0;
            _result.is_plan_provider = _tmpIs_plan_provider;
            final boolean _tmpIs_private_credits_disabled_for_users;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrivateCreditsDisabledForUsers);
            _tmpIs_private_credits_disabled_for_users = _tmp_4 != 0;
            _result.is_private_credits_disabled_for_users = _tmpIs_private_credits_disabled_for_users;
            final boolean _tmpEnable_reservation_descriptions;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfEnableReservationDescriptions);
            _tmpEnable_reservation_descriptions = _tmp_5 != 0;
            _result.enable_reservation_descriptions = _tmpEnable_reservation_descriptions;
            final boolean _tmpEnable_driverslicense;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEnableDriverslicense);
            _tmpEnable_driverslicense = _tmp_6 != 0;
            _result.enable_driverslicense = _tmpEnable_driverslicense;
            final boolean _tmpEnable_driverslicense_business;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfEnableDriverslicenseBusiness);
            _tmpEnable_driverslicense_business = _tmp_7 != 0;
            _result.enable_driverslicense_business = _tmpEnable_driverslicense_business;
            final boolean _tmpEnable_replacement_resource_button;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfEnableReplacementResourceButton);
            _tmpEnable_replacement_resource_button = _tmp_8 != 0;
            _result.enable_replacement_resource_button = _tmpEnable_replacement_resource_button;
            final boolean _tmpItsme_required;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfItsmeRequired);
            _tmpItsme_required = _tmp_9 != 0;
            _result.itsme_required = _tmpItsme_required;
            _result.minimum_reservation_time = _cursor.getInt(_cursorIndexOfMinimumReservationTime);
            final boolean _tmpIs_new_users_auto_accept_terms;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsNewUsersAutoAcceptTerms);
            _tmpIs_new_users_auto_accept_terms = _tmp_10 != 0;
            _result.is_new_users_auto_accept_terms = _tmpIs_new_users_auto_accept_terms;
            final boolean _tmpSkip_identity_check;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfSkipIdentityCheck);
            _tmpSkip_identity_check = _tmp_11 != 0;
            _result.skip_identity_check = _tmpSkip_identity_check;
            if (_cursor.isNull(_cursorIndexOfTierPriceDescription)) {
              _result.tier_price_description = null;
            } else {
              _result.tier_price_description = _cursor.getString(_cursorIndexOfTierPriceDescription);
            }
            _result.start_amount = _cursor.getInt(_cursorIndexOfStartAmount);
            final boolean _tmpStart_amount_is_credit;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfStartAmountIsCredit);
            _tmpStart_amount_is_credit = _tmp_12 != 0;
            _result.start_amount_is_credit = _tmpStart_amount_is_credit;
            _result.start_credit = _cursor.getInt(_cursorIndexOfStartCredit);
            if (_cursor.isNull(_cursorIndexOfWhiteCreditsLabel)) {
              _result.white_credits_label = null;
            } else {
              _result.white_credits_label = _cursor.getString(_cursorIndexOfWhiteCreditsLabel);
            }
            if (_cursor.isNull(_cursorIndexOfWhiteCreditsLabelPlural)) {
              _result.white_credits_label_plural = null;
            } else {
              _result.white_credits_label_plural = _cursor.getString(_cursorIndexOfWhiteCreditsLabelPlural);
            }
            // distance is again read with getFloat.
            _result.distance = _cursor.getFloat(_cursorIndexOfDistance);
            _result.lockReservationAfterHours = _cursor.getInt(_cursorIndexOfLockReservationAfterHours);
            final boolean _tmpMustCharge;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfMustCharge);
            _tmpMustCharge = _tmp_13 != 0;
            _result.mustCharge = _tmpMustCharge;
            final boolean _tmpShow_all_reservation_types;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfShowAllReservationTypes);
            _tmpShow_all_reservation_types = _tmp_14 != 0;
            _result.show_all_reservation_types = _tmpShow_all_reservation_types;
            final boolean _tmpNameDetailsMandatory;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfNameDetailsMandatory);
            _tmpNameDetailsMandatory = _tmp_15 != 0;
            _result.nameDetailsMandatory = _tmpNameDetailsMandatory;
            final boolean _tmpBypassCreditsBusiness;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfBypassCreditsBusiness);
            _tmpBypassCreditsBusiness = _tmp_16 != 0;
            _result.bypassCreditsBusiness = _tmpBypassCreditsBusiness;
            final boolean _tmpBypassCreditsPrivate;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfBypassCreditsPrivate);
            _tmpBypassCreditsPrivate = _tmp_17 != 0;
            _result.bypassCreditsPrivate = _tmpBypassCreditsPrivate;
            if (_cursor.isNull(_cursorIndexOfUserProperties)) {
              _result.userProperties = null;
            } else {
              _result.userProperties = _cursor.getString(_cursorIndexOfUserProperties);
            }
            final Dealer.ReplacementText _tmpReplacement_resource_text;
            final boolean _tmp_18;
            // Example: en 'a', fr NULL, nl NULL in the stored row gives a ReplacementText with en
            // set to 'a' and fr and nl null.
            _tmp_18 = !(_cursor.isNull(_cursorIndexOfEn) && _cursor.isNull(_cursorIndexOfFr) && _cursor.isNull(_cursorIndexOfNl));
            if (_tmp_18) {
              _tmpReplacement_resource_text = new Dealer.ReplacementText();
              if (_cursor.isNull(_cursorIndexOfEn)) {
                _tmpReplacement_resource_text.en = null;
              } else {
                _tmpReplacement_resource_text.en = _cursor.getString(_cursorIndexOfEn);
              }
              if (_cursor.isNull(_cursorIndexOfFr)) {
                _tmpReplacement_resource_text.fr = null;
              } else {
                _tmpReplacement_resource_text.fr = _cursor.getString(_cursorIndexOfFr);
              }
              if (_cursor.isNull(_cursorIndexOfNl)) {
                _tmpReplacement_resource_text.nl = null;
              } else {
                _tmpReplacement_resource_text.nl = _cursor.getString(_cursorIndexOfNl);
              }
            } else {
              _tmpReplacement_resource_text = null;
            }
            _result.replacement_resource_text = _tmpReplacement_resource_text;
            final Dealer.Country _tmpCountry;
            final boolean _tmp_19;
            // A Country is built only when at least one of its three columns is non-NULL in the
            // matched row.
            _tmp_19 = !(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfCode));
            if (_tmp_19) {
              _tmpCountry = new Dealer.Country();
              _tmpCountry.id = _cursor.getLong(_cursorIndexOfId_1);
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpCountry.name = null;
              } else {
                _tmpCountry.name = _cursor.getString(_cursorIndexOfName_1);
              }
              if (_cursor.isNull(_cursorIndexOfCode)) {
                _tmpCountry.code = null;
              } else {
                _tmpCountry.code = _cursor.getString(_cursorIndexOfCode);
              }
            } else {
              _tmpCountry = null;
            }
            _result.country = _tmpCountry;
          } else {
            _result = null;
          }
          // A fresh Dealer, or null, is returned on each rerun, so observers never see a
          // previously delivered object changed in place.
          return _result;
        } finally {
          // Only the cursor is closed; the bound statement is kept for later reruns.
          _cursor.close();
        }
      }

      // The statement holding the bound id goes back to the pool only when this Callable is
      // finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Dealer>> observeByZipCode(final String zipCode) {
    // Matches dealers whose zip_code equals the argument exactly, with the usual SQLite text
    // comparison and no trimming or normalising.
    final String _sql = "SELECT * FROM dealer WHERE zip_code = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null zip code is bound as SQL NULL. Because zip_code = NULL is never true in SQL, that
    // query yields an empty list rather than the dealers that have no zip code.
    if (zipCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, zipCode);
    }
    // Any write to the dealer table reruns the zip code filter with the same bound argument, so
    // the list follows dealers as they gain or lose the matching zip code.
    return this.database.getInvalidationTracker().createLiveData(new String[] {"dealer"}, false, new Callable<List<Dealer>>() {
      @Override
      public List<Dealer> call() throws Exception {
        final Cursor _cursor = DBUtil.query(database, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
          final int _cursorIndexOfPhoneNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "phone_number");
          final int _cursorIndexOfZipCode = CursorUtil.getColumnIndexOrThrow(_cursor, "zip_code");
          final int _cursorIndexOfStreetNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "street_number");
          final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "city");
          final int _cursorIndexOfEmail = CursorUtil.getColumnIndexOrThrow(_cursor, "email");
          final int _cursorIndexOfTosUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "tos_url");
          final int _cursorIndexOfPpUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "pp_url");
          final int _cursorIndexOfSundayActive = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday_active");
          final int _cursorIndexOfSundayActiveBuyCredits = CursorUtil.getColumnIndexOrThrow(_cursor, "sunday_active_buy_credits");
          final int _cursorIndexOfIsCreditProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "is_credit_provider");
          final int _cursorIndexOfIsPlanProvider = CursorUtil.getColumnIndexOrThrow(_cursor, "is_plan_provider");
          final int _cursorIndexOfIsPrivateCreditsDisabledForUsers = CursorUtil.getColumnIndexOrThrow(_cursor, "is_private_credits_disabled_for_users");
          final int _cursorIndexOfEnableReservationDescriptions = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_reservation_descriptions");
          final int _cursorIndexOfEnableDriverslicense = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_driverslicense");
          final int _cursorIndexOfEnableDriverslicenseBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_driverslicense_business");
          final int _cursorIndexOfEnableReplacementResourceButton = CursorUtil.getColumnIndexOrThrow(_cursor, "enable_replacement_resource_button");
          final int _cursorIndexOfItsmeRequired = CursorUtil.getColumnIndexOrThrow(_cursor, "itsme_required");
          final int _cursorIndexOfMinimumReservationTime = CursorUtil.getColumnIndexOrThrow(_cursor, "minimum_reservation_time");
          final int _cursorIndexOfIsNewUsersAutoAcceptTerms = CursorUtil.getColumnIndexOrThrow(_cursor, "is_new_users_auto_accept_terms");
          final int _cursorIndexOfSkipIdentityCheck = CursorUtil.getColumnIndexOrThrow(_cursor, "skip_identity_check");
          final int _cursorIndexOfTierPriceDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "tier_price_description");
          final int _cursorIndexOfStartAmount = CursorUtil.getColumnIndexOrThrow(_cursor, "start_amount");
          final int _cursorIndexOfStartAmountIsCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "start_amount_is_credit");
          final int _cursorIndexOfStartCredit = CursorUtil.getColumnIndexOrThrow(_cursor, "start_credit");
          final int _cursorIndexOfWhiteCreditsLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "white_credits_label");
          final int _cursorIndexOfWhiteCreditsLabelPlural = CursorUtil.getColumnIndexOrThrow(_cursor, "white_credits_label_plural");
          final int _cursorIndexOfDistance = CursorUtil.getColumnIndexOrThrow(_cursor, "distance");
          final int _cursorIndexOfLockReservationAfterHours = CursorUtil.getColumnIndexOrThrow(_cursor, "lockReservationAfterHours");
          final int _cursorIndexOfMustCharge = CursorUtil.getColumnIndexOrThrow(_cursor, "must_charge");
          final int _cursorIndexOfShowAllReservationTypes = CursorUtil.getColumnIndexOrThrow(_cursor, "show_all_reservation_types");
          final int _cursorIndexOfNameDetailsMandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "nameDetailsMandatory");
          final int _cursorIndexOfBypassCreditsBusiness = CursorUtil.getColumnIndexOrThrow(_cursor, "bypassCreditsBusiness");
          final int _cursorIndexOfBypassCreditsPrivate = CursorUtil.getColumnIndexOrThrow(_cursor, "bypassCreditsPrivate");
          final int _cursorIndexOfUserProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "userProperties");
          final int _cursorIndexOfEn = CursorUtil.getColumnIndexOrThrow(_cursor, "en");
          final int _cursorIndexOfFr = CursorUtil.getColumnIndexOrThrow(_cursor, "fr");
          final int _cursorIndexOfNl = CursorUtil.getColumnIndexOrThrow(_cursor, "nl");
          final int _cursorIndexOfId_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "country_id");
          final int _cursorIndexOfName_1 = CursorUtil.getColumnIndexOrThrow(_cursor, "country_name");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "country_code");
          // Pre-sized to the number of matching rows; no match gives an empty list, never null.
          final List<Dealer> _result = new ArrayList<Dealer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final Dealer _item;
            _item = new Dealer();
            _item.id = _cursor.getLong(_cursorIndexOfId);
            if (_cursor.isNull(_cursorIndexOfName)) {
              _item.name = null;
            } else {
              _item.name = _cursor.getString(_cursorIndexOfName);
            }
            if (_cursor.isNull(_cursorIndexOfPhoneNumber)) {
              _item.phone_number = null;
            } else {
              _item.phone_number = _cursor.getString(_cursorIndexOfPhoneNumber);
            }
            // The zip_code read back is the stored value, which for every row in this result
            // equals the bound argument.
            if (_cursor.isNull(_cursorIndexOfZipCode)) {
              _item.zip_code = null;
            } else {
              _item.zip_code = _cursor.getString(_cursorIndexOfZipCode);
            }
            if (_cursor.isNull(_cursorIndexOfStreetNumber)) {
              _item.street_number = null;
            } else {
              _item.street_number = _cursor.getString(_cursorIndexOfStreetNumber);
            }
            if (_cursor.isNull(_cursorIndexOfCity)) {
              _item.city = null;
            } else {
              _item.city = _cursor.getString(_cursorIndexOfCity);
            }
            if (_cursor.isNull(_cursorIndexOfEmail)) {
              _item.email = null;
            } else {
              _item.email = _cursor.getString(_cursorIndexOfEmail);
            }
            if (_cursor.isNull(_cursorIndexOfTosUrl)) {
              _item.tos_url = null;
            } else {
              _item.tos_url = _cursor.getString(_cursorIndexOfTosUrl);
            }
            if (_cursor.isNull(_cursorIndexOfPpUrl)) {
              _item.pp_url = null;
            } else {
              _item.pp_url = _cursor.getString(_cursorIndexOfPpUrl);
            }
            final boolean _tmpSunday_active;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfSundayActive);
            _tmpSunday_active = _tmp != 0;
            _item.sunday_active = _tmpSunday_active;
            final boolean _tmpSunday_active_buy_credits;
            final int _tmp_1;
            _tmp_1 = _cursor.getInt(_cursorIndexOfSundayActiveBuyCredits);
            _tmpSunday_active_buy_credits = _tmp_1 != 0;
            _item.sunday_active_buy_credits = _tmpSunday_active_buy_credits;
            final boolean _tmpIs_credit_provider;
            final int _tmp_2;
            _tmp_2 = _cursor.getInt(_cursorIndexOfIsCreditProvider);
            _tmpIs_credit_provider = _tmp_2 != 0;
            _item.is_credit_provider = _tmpIs_credit_provider;
            final boolean _tmpIs_plan_provider;
            final int _tmp_3;
            _tmp_3 = _cursor.getInt(_cursorIndexOfIsPlanProvider);
            _tmpIs_plan_provider = _tmp_3 != 0;
            _item.is_plan_provider = _tmpIs_plan_provider;
            final boolean _tmpIs_private_credits_disabled_for_users;
            final int _tmp_4;
            _tmp_4 = _cursor.getInt(_cursorIndexOfIsPrivateCreditsDisabledForUsers);
            _tmpIs_private_credits_disabled_for_users = _tmp_4 != 0;
            _item.is_private_credits_disabled_for_users = _tmpIs_private_credits_disabled_for_users;
            final boolean _tmpEnable_reservation_descriptions;
            final int _tmp_5;
            _tmp_5 = _cursor.getInt(_cursorIndexOfEnableReservationDescriptions);
            _tmpEnable_reservation_descriptions = _tmp_5 != 0;
            _item.enable_reservation_descriptions = _tmpEnable_reservation_descriptions;
            final boolean _tmpEnable_driverslicense;
            final int _tmp_6;
            _tmp_6 = _cursor.getInt(_cursorIndexOfEnableDriverslicense);
            _tmpEnable_driverslicense = _tmp_6 != 0;
            _item.enable_driverslicense = _tmpEnable_driverslicense;
            final boolean _tmpEnable_driverslicense_business;
            final int _tmp_7;
            _tmp_7 = _cursor.getInt(_cursorIndexOfEnableDriverslicenseBusiness);
            _tmpEnable_driverslicense_business = _tmp_7 != 0;
            _item.enable_driverslicense_business = _tmpEnable_driverslicense_business;
            final boolean _tmpEnable_replacement_resource_button;
            final int _tmp_8;
            _tmp_8 = _cursor.getInt(_cursorIndexOfEnableReplacementResourceButton);
            _tmpEnable_replacement_resource_button = _tmp_8 != 0;
            _item.enable_replacement_resource_button = _tmpEnable_replacement_resource_button;
            final boolean _tmpItsme_required;
            final int _tmp_9;
            _tmp_9 = _cursor.getInt(_cursorIndexOfItsmeRequired);
            _tmpItsme_required = _tmp_9 != 0;
            _item.itsme_required = _tmpItsme_required;
            _item.minimum_reservation_time = _cursor.getInt(_cursorIndexOfMinimumReservationTime);
            final boolean _tmpIs_new_users_auto_accept_terms;
            final int _tmp_10;
            _tmp_10 = _cursor.getInt(_cursorIndexOfIsNewUsersAutoAcceptTerms);
            _tmpIs_new_users_auto_accept_terms = _tmp_10 != 0;
            _item.is_new_users_auto_accept_terms = _tmpIs_new_users_auto_accept_terms;
            final boolean _tmpSkip_identity_check;
            final int _tmp_11;
            _tmp_11 = _cursor.getInt(_cursorIndexOfSkipIdentityCheck);
            _tmpSkip_identity_check = _tmp_11 != 0;
            _item.skip_identity_check = _tmpSkip_identity_check;
            if (_cursor.isNull(_cursorIndexOfTierPriceDescription)) {
              _item.tier_price_description = null;
            } else {
              _item.tier_price_description = _cursor.getString(_cursorIndexOfTierPriceDescription);
            }
            _item.start_amount = _cursor.getInt(_cursorIndexOfStartAmount);
            final boolean _tmpStart_amount_is_credit;
            final int _tmp_12;
            _tmp_12 = _cursor.getInt(_cursorIndexOfStartAmountIsCredit);
            _tmpStart_amount_is_credit = _tmp_12 != 0;
            _item.start_amount_is_credit = _tmpStart_amount_is_credit;
            _item.start_credit = _cursor.getInt(_cursorIndexOfStartCredit);
            if (_cursor.isNull(_cursorIndexOfWhiteCreditsLabel)) {
              _item.white_credits_label = null;
            } else {
              _item.white_credits_label = _cursor.getString(_cursorIndexOfWhiteCreditsLabel);
            }
            if (_cursor.isNull(_cursorIndexOfWhiteCreditsLabelPlural)) {
              _item.white_credits_label_plural = null;
            } else {
              _item.white_credits_label_plural = _cursor.getString(_cursorIndexOfWhiteCreditsLabelPlural);
            }
            // distance reads back with getFloat, as in the other readers.
            _item.distance = _cursor.getFloat(_cursorIndexOfDistance);
            _item.lockReservationAfterHours = _cursor.getInt(_cursorIndexOfLockReservationAfterHours);
            final boolean _tmpMustCharge;
            final int _tmp_13;
            _tmp_13 = _cursor.getInt(_cursorIndexOfMustCharge);
            _tmpMustCharge = _tmp_13 != 0;
            _item.mustCharge = _tmpMustCharge;
            final boolean _tmpShow_all_reservation_types;
            final int _tmp_14;
            _tmp_14 = _cursor.getInt(_cursorIndexOfShowAllReservationTypes);
            _tmpShow_all_reservation_types = _tmp_14 != 0;
            _item.show_all_reservation_types = _tmpShow_all_reservation_types;
            final boolean _tmpNameDetailsMandatory;
            final int _tmp_15;
            _tmp_15 = _cursor.getInt(_cursorIndexOfNameDetailsMandatory);
            _tmpNameDetailsMandatory = _tmp_15 != 0;
            _item.nameDetailsMandatory = _tmpNameDetailsMandatory;
            final boolean _tmpBypassCreditsBusiness;
            final int _tmp_16;
            _tmp_16 = _cursor.getInt(_cursorIndexOfBypassCreditsBusiness);
            _tmpBypassCreditsBusiness = _tmp_16 != 0;
            _item.bypassCreditsBusiness = _tmpBypassCreditsBusiness;
            final boolean _tmpBypassCreditsPrivate;
            final int _tmp_17;
            _tmp_17 = _cursor.getInt(_cursorIndexOfBypassCreditsPrivate);
            _tmpBypassCreditsPrivate = _tmp_17 != 0;
            _item.bypassCreditsPrivate = _tmpBypassCreditsPrivate;
            if (_cursor.isNull(_cursorIndexOfUserProperties)) {
              _item.userProperties = null;
            } else {
              _item.userProperties = _cursor.getString(_cursorIndexOfUserProperties);
            }
            final Dealer.ReplacementText _tmpReplacement_resource_text;
            final boolean _tmp_18;
            // The same all-NULL test decides whether each matched row gets a replacement text
            // object.
            _tmp_18 = !(_cursor.isNull(_cursorIndexOfEn) && _cursor.isNull(_cursorIndexOfFr) && _cursor.isNull(_cursorIndexOfNl));
            if (_tmp_18) {
              _tmpReplacement_resource_text = new Dealer.ReplacementText();
              if (_cursor.isNull(_cursorIndexOfEn)) {
                _tmpReplacement_resource_text.en = null;
              } else {
                _tmpReplacement_resource_text.en = _cursor.getString(_cursorIndexOfEn);
              }
              if (_cursor.isNull(_cursorIndexOfFr)) {
                _tmpReplacement_resource_text.fr = null;
              } else {
                _tmpReplacement_resource_text.fr = _cursor.getString(_cursorIndexOfFr);
              }
              if (_cursor.isNull(_cursorIndexOfNl)) {
                _tmpReplacement_resource_text.nl = null;
              } else {
                _tmpReplacement_resource_text.nl = _cursor.getString(_cursorIndexOfNl);
              }
            } else {
              _tmpReplacement_resource_text = null;
            }
            _item.replacement_resource_text = _tmpReplacement_resource_text;
            final Dealer.Country _tmpCountry;
            final boolean _tmp_19;
            // The same rule decides whether each matched row gets a Country object.
            _tmp_19 = !(_cursor.isNull(_cursorIndexOfId_1) && _cursor.isNull(_cursorIndexOfName_1) && _cursor.isNull(_cursorIndexOfCode));
            if (_tmp_19) {
              _tmpCountry = new Dealer.Country();
              _tmpCountry.id = _cursor.getLong(_cursorIndexOfId_1);
              if (_cursor.isNull(_cursorIndexOfName_1)) {
                _tmpCountry.name = null;
              } else {
                _tmpCountry.name = _cursor.getString(_cursorIndexOfName_1);
              }
              if (_cursor.isNull(_cursorIndexOfCode)) {
                _tmpCountry.code = null;
              } else {
                _tmpCountry.code = _cursor.getString(_cursorIndexOfCode);
              }
            } else {
              _tmpCountry = null;
            }
            _item.country = _tmpCountry;
            // Each matching row is appended as its own new Dealer, in cursor order.
            _result.add(_item);
          }
          // This list becomes the next value the LiveData delivers.
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement keeps its bound zip code for the
          // next rerun.
          _cursor.close();
        }
      }

      // The pooled statement is released only when the Callable is finalized, as in the other two
      // LiveData queries.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
