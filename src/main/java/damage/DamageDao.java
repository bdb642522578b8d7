/*
 * Room data access contract for stored damage reports: add one, read them all, remove one.
 */
package damage;

import java.util.List;

public interface DamageDao {
    /**
     * Stores a new damage report. Id 0 lets the database pick the id.
     */
    public void insert(DamageUnit unit);

    public List<DamageUnit> getAll();

    public void delete(DamageUnit unit);
}
