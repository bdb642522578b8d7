/*
 * Lists JWT rows for a pmk, and inserts, deletes or clears JWT rows.
 */
package nl.belnoro.vecoresdk.storage;

import androidx.annotation.Keep;

import java.util.List;

@Keep
public interface JWTDao {
    public List<JWT> all(String pmk);

    public void delete(JWT jwt);

    public void insert(JWT... jwt);

    public void deleteAll();
}
