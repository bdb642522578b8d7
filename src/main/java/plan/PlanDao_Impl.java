/*
 * Writes plans into the Plan table. The adapter built in the constructor holds the insert
 * statement and binds each Plan's fields to it, and insert runs the adapter over the whole array
 * inside one transaction.
 */
package plan;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the Plan table. The plan's fields map onto the plan_* columns and
 * dealer_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlanDao_Impl implements PlanDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<Plan> __insertionAdapterOfPlan;

  public PlanDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    // Built once per DAO, so the SQL text is prepared from one fixed query for every insert.
    this.__insertionAdapterOfPlan = new EntityInsertionAdapter<Plan>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // OR REPLACE: a plan sent again with the same id overwrites the stored row.
        return "INSERT OR REPLACE INTO `Plan` (`plan_id`,`plan_name`,`plan_description`,`plan_costs`,`plan_days`,`plan_extra_credits`,`plan_available_for_new_users`,`dealer_id`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final Plan entity) {
        // The bind indices 1 to 8 follow the column order in createQuery; reordering either side
        // stores values in the wrong columns.
        statement.bindLong(1, entity.id);
        if (entity.name == null) {
          statement.bindNull(2);
        } else {
          statement.bindString(2, entity.name);
        }
        if (entity.description == null) {
          statement.bindNull(3);
        } else {
          statement.bindString(3, entity.description);
        }
        statement.bindLong(4, entity.costs);
        statement.bindLong(5, entity.days);
        statement.bindLong(6, entity.extraCredits);
        // SQLite has no boolean type, so the flag is stored as 1 or 0.
        final int _tmp = entity.availableForNewUsers ? 1 : 0;
        statement.bindLong(7, _tmp);
        statement.bindLong(8, entity.dealerId);
      }
    };
  }

  @Override
  public void insert(final Plan[] plans) {
    // Room rejects this blocking call inside a coroutine-held transaction, so the mistake fails
    // fast.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    // All plans of the array are stored, or none: if one insert throws, endTransaction runs
    // without setTransactionSuccessful and the whole batch is rolled back.
    try {
      __insertionAdapterOfPlan.insert(plans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @NonNull
  public static List<Class<?>> getRequiredConverters() {
    // This DAO needs no type converters.
    return Collections.emptyList();
  }
}
