/*
 * Storage calls for dealers: bulk insert and clear, a lookup of the signed-in user's dealer, and
 * LiveData views by id or by zip code.
 */
package app.dealer;

import androidx.lifecycle.LiveData;

import java.util.List;

import nl.sollerex.stapp.in.api.model.Dealer;

public interface DealerDao {
    public void insert(Dealer dealer);

    public void insertAll(List<Dealer> dealerList);

    public void deleteAll();

    public LiveData<List<Dealer>> observeAll();

    /**
     * The dealer of the signed-in ('api') user, or null.
     */
    public Dealer findApiDealer();

    public LiveData<Dealer> observeById(long id);

    public LiveData<List<Dealer>> observeByZipCode(String zipCode);
}
