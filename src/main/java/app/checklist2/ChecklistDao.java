/*
 * Declares the storage calls for checklists, each kept under its reservation id; ChecklistDao_Impl
 * runs them on a Room database.
 */
package app.checklist2;

import java.util.List;

public interface ChecklistDao {
    /**
     * Stores a new checklist. Id 0 lets the database pick the id.
     */
    public void add(StoredChecklist checklist);

    /**
     * The checklist stored for this reservation, or null.
     */
    public StoredChecklist get(int reservationId);

    /**
     * Matches the row by id, so a checklist that is not yet stored changes nothing.
     */
    public void update(StoredChecklist checklist);

    public List<StoredChecklist> getAll();

    public void delete(StoredChecklist checklist);
}
