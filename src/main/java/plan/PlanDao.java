/*
 * Declares the single insert that stores a dealer's plans in the Plan table.
 */
package plan;

public interface PlanDao {
    /**
     * Stores the plans of one dealer; a plan whose id is already stored is replaced.
     */
    public void insert(Plan[] plans);
}
