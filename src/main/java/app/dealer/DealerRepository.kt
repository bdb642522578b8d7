package app.dealer

import android.app.Application
import android.util.Log
import androidx.lifecycle.LiveData
import com.google.gson.Gson
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import nl.sollerex.stapp.`in`.api.model.Dealer
import nl.sollerex.stapp.`in`.data.api.response.DealerNearbyResponse
import nl.sollerex.stapp.`in`.data.database.AppDatabase
import api.ApiClient
import plan.PlanDao
import java.util.concurrent.Executor
import java.util.concurrent.Executors
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * This is a simple repository class for dealers.
 *
 * @param application Instance of the ApplicationContext
 * @property dealerDao Instance of the dealerDao that enables us to get or store data in the database
 * @property planDao Instance of the planDao that enables us to get or store data in the database
 * @property executor Instance of a new single-thread Executor
 */
class DealerRepository(application: Application) {
    private val dealerDao: DealerDao
    private val planDao: PlanDao
    private val executor: Executor

    init {
        val db = AppDatabase.getInstance(application)
        dealerDao = db.dealerDao
        planDao = db.planDao
        executor = Executors.newSingleThreadExecutor()
    }

    /**
     * This method refreshes the list of dealers by fetching their data from the API.
     *
     * The API result is handled through a callback; a failure or an error answer leaves the
     * stored dealers as they are.
     *
     * @param zip Instance of the users zip code or null (a default zip code is used then)
     * @param replace Whether the answer replaces the stored dealers or is added to them
     */
    private fun refreshDealers(zip: String?, replace: Boolean = true) {
        runBlocking {
            withContext(Dispatchers.IO) {
                val zipcode = zip ?: "3811MG"
                // The dealers come back through the callback, so this block does not wait for them
                // to be stored. Callers get the DAO's LiveData, which is filled once
                // handleDealerResponse has run.
                ApiClient.getInstance().getDealersByZipcode(zipcode, object : Callback<Array<DealerNearbyResponse>> {
                    override fun onFailure(call: Call<Array<DealerNearbyResponse>>, t: Throwable) {
                        Log.e("API", "Oops. API did not return data")
                        Log.e("API", t.message ?: t.toString())
                    }

                    override fun onResponse(call: Call<Array<DealerNearbyResponse>>, response: Response<Array<DealerNearbyResponse>>) {
                        val dealerResponse = response.body() ?: return
                        handleDealerResponse(dealerResponse, replace)
                    }
                })
            }
        }
    }

    /**
     * This method refreshes a list of dealers by fetching the data from the API based on
     * the given latitude and longitude
     *
     * @param lat Instance of the user's latitude
     * @param lng Instance of the user's longitude
     */
    private fun refreshDealersWithLocation(lat: Double, lng: Double) {
        runBlocking {
            withContext(Dispatchers.IO) {
                // The coordinates are sent as strings from toString(), so 52.09 becomes "52.09".
                ApiClient.getInstance().getDealersNearby(lat.toString(), lng.toString(), object : Callback<Array<DealerNearbyResponse>> {
                    override fun onFailure(call: Call<Array<DealerNearbyResponse>>, t: Throwable) {
                        Log.e("API", "Oops. API did not return data")
                        Log.e("API", t.message ?: t.toString())
                    }

                    override fun onResponse(call: Call<Array<DealerNearbyResponse>>, response: Response<Array<DealerNearbyResponse>>) {
                        val dealerResponse = response.body() ?: return
                        handleDealerResponse(dealerResponse)
                    }
                })
            }
        }
    }

    /**
     * Request a LiveData<Dealer> from the dealerDao and return the result
     *
     * @param id the id of the dealer
     * @return the LiveData object that holds the dealer
     */
    fun getDealer(id: Long): LiveData<Dealer> {
        // Passing null makes refreshDealers fall back to its default zip code; the dealers for
        // that code are added to the stored ones, so a dealer found by another search stays.
        refreshDealers(null, false)
        return dealerDao.observeById(id)
    }

    /**
     * Request a LiveData<List<Dealer>> from dealerDao and return the result
     *
     * @return the LiveData object that contains multiple dealer objects
     */
    fun getAllDealers(): LiveData<List<Dealer>> {
        refreshDealers(null)
        return dealerDao.observeAll()
    }

    /**
     * Request a LiveData<List<Dealer>> from dealerDao and return the result.
     * The dealers are refreshed based on the latitude and longitude.
     *
     * @return the LiveData object that contains multiple dealer objects
     */
    fun getNearbyDealers(latitude: Double, longitude: Double): LiveData<List<Dealer>> {
        refreshDealersWithLocation(latitude, longitude)
        return dealerDao.observeAll()
    }

    /**
     * Request a LiveData<List<Dealer>> from dealerDao and return the result.
     * It finds dealers based on zip code
     *
     * @param zipcode The users zip code.
     * @return the LiveData object that contains multiple dealer objects
     */
    fun getDealersByZipcode(zipcode: String): LiveData<List<Dealer>> {
        refreshDealers(zipcode)
        // The table is refreshed with the same zip code that this query filters on.
        return dealerDao.observeByZipCode(zipcode)
    }

    /**
     * Request a Dealer from dealerDao and return the result.
     * It returns the dealer connected to the current user
     */
    fun getCurrentUserDealer(): Dealer = runBlocking {
        withContext(Dispatchers.IO) {
            // The caller is blocked until this query returns.
            dealerDao.findApiDealer()
        }
    }

    /**
     * This is the method that accepts the response when the API returns.
     * It saves the data in the database using DAOs.
     *
     * @param dealerResponseArray Instance of the array from the response from the
     * server with DealerNearbyResponse objects included.
     * @param replace Whether the stored dealers are deleted before these are saved
     */
    fun handleDealerResponse(dealerResponseArray: Array<DealerNearbyResponse>, replace: Boolean = true) {
        runBlocking {
            withContext(Dispatchers.IO) {
                // The stored dealers are only replaced once a new list has arrived.
                if (replace) dealerDao.deleteAll()
                val dealers = ArrayList<Dealer>()
                for (dealerResponse in dealerResponseArray) {
                    val dealer = dealerResponse.dealer
                    // The distance comes from the response wrapper rather than from the nested
                    // dealer, so it is copied onto the dealer before it is saved.
                    dealer.distance = dealerResponse.distance
                    dealer.userProperties = Gson().toJson(dealer.userProperties)
                    // The plans get this dealer's id first and are stored right away for each
                    // dealer, before the dealers themselves are inserted.
                    dealer.updatePlansWithDealerId()
                    planDao.insert(dealer.plans)
                    dealers.add(dealer)
                }
                // If there is at least one dealer, save the list to the database
                if (dealers.isNotEmpty()) {
                    // All dealers from one response are written in a single insertAll call.
                    insertAll(dealers)
                }
            }
        }
    }

    /**
     * This method takes in a dealer parameter and inserts it into the dao using runBlocking
     * and withContext
     * @param dealer the dealer object
     */
    fun insert(dealer: Dealer) {
        runBlocking {
            withContext(Dispatchers.IO) {
                dealerDao.insert(dealer)
            }
        }
    }

    /**
     * This insertAll() method takes in a list of dealer parameters and inserts it into the dao
     * using runBlocking and withContext
     * @param dealers the list of dealer objects*/
    fun insertAll(dealers: List<Dealer>) {
        runBlocking {
            withContext(Dispatchers.IO) {
                dealerDao.insertAll(dealers)
            }
        }
    }
}
