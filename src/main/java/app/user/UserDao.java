/*
 * Declares the stored-user operations: insert and update of a whole AuthUser, reading or deleting
 * the signed-in row, and observing the register row through LiveData.
 */
package app.user;

import androidx.lifecycle.LiveData;

public interface UserDao {
    public void insert(AuthUser user);

    /**
     * The signed-in user, the row whose origin is 'api', or null when there is none.
     */
    public AuthUser getApiUser();

    public void deleteApiUsers();

    public void update(AuthUser user);

    /**
     * Follows the row whose origin is 'register', the user being registered.
     */
    public LiveData<AuthUser> getRegisterUserLiveData();

    public AuthUser getApiUserSync();
}
