/*
 * Reads one Reservation for a pmk, and inserts or deletes Reservation rows.
 */
package nl.belnoro.vecoresdk.storage;

import androidx.annotation.Keep;

@Keep
public interface ReservationDao {

    public Reservation getForPmk(String pmk);

    public void delete(Reservation reservation);

    public void insert(Reservation... reservations);
}
