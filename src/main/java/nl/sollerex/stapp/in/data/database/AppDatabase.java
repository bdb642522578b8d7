/*
 * Gives the whole process one Room database on the file stapp.db and hands out its six DAOs
 * through abstract getters. getInstance builds it lazily with double-checked locking on the class.
 * getDatabase is the same call under another name.
 */
package nl.sollerex.stapp.in.data.database;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

import app.checklist2.ChecklistDao;
import damage.DamageDao;
import app.dealer.DealerDao;
import plan.PlanDao;
import app.reservation.ReservationDao;
import app.user.UserDao;

/**
 * The app's Room database (file "stapp.db"), one per process. AppDatabase_Impl implements it.
 */
public abstract class AppDatabase extends RoomDatabase {

    /**
     * One background thread, so writes handed to it run in the order they were given.
     */
    public static final Executor executor = Executors.newSingleThreadExecutor();

    /**
     * Volatile so that a thread which skips the lock in getInstance sees a fully built database
     * and never a half-published reference.
     */
    private static volatile AppDatabase instance;

    public abstract ChecklistDao getChecklistDao();

    public abstract DamageDao getDamageDao();

    public abstract DealerDao getDealerDao();

    public abstract PlanDao getPlanDao();

    public abstract ReservationDao getReservationDao();

    public abstract UserDao getUserDao();

    public static AppDatabase getInstance(Context context) {
        if (instance == null) {
            synchronized (AppDatabase.class) {
                if (instance == null) {
                    // The application context is used because the database lives as long as the
                    // process and must not keep an activity alive.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "stapp.db").build();
                }
            }
        }
        return instance;
    }

    public static AppDatabase getDatabase(Context context) {
        return getInstance(context);
    }
}
