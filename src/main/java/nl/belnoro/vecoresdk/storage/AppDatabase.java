/*
 * Declares the Room database that hands out the JWT and reservation DAOs.
 */
package nl.belnoro.vecoresdk.storage;

import androidx.annotation.Keep;
import androidx.room.RoomDatabase;

@Keep
public abstract class AppDatabase extends RoomDatabase {
    public abstract JWTDao jwtDao();
    public abstract ReservationDao resDao();
}
