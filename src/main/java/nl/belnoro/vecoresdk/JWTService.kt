package nl.belnoro.vecoresdk

import android.util.Log
import androidx.lifecycle.MutableLiveData
import com.google.android.gms.tasks.TaskCompletionSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import nl.belnoro.vecoresdk.storage.JWT
import nl.belnoro.vecoresdk.storage.JWTDao

/*
This class manages the stored JWT keys and fetching more of them.
 */
class JWTService(val jwtDao: JWTDao, val api: VecoreApi) {
    /**
     * False means either an empty key response or a failed request, and lastError is set only for
     * a failed request.
     */
    val keysAvailable = MutableLiveData<Boolean>()
    var lastError : Exception? = null
    var keysRequestPending = false

    fun requestKeys(reservationId:Int, pmk: String) {
        val apiReq = api.service.getAxaTokens(reservationId, pmk)
        val taskSource = TaskCompletionSource<VecoreApi.AxaTokensResponse>()

        apiReq.enqueue(AxaTokensCallback(api, taskSource))

        val handler = AxaTokensResponseHandler(this, pmk)
        taskSource.task.addOnSuccessListener { t ->
            handler(t)
        }.addOnFailureListener {
            /* Flag error and notify observers */
            keysAvailable.postValue(false)
            lastError = it
        }
    }

    fun requestJWTKey(reservationId:Int, boxType:String, pmKey:String) {
        // runBlocking blocks the calling thread until the database read and any refill call have
        // returned.
        runBlocking {
            keysRequestPending = false  //reset state
            withContext(Dispatchers.IO) {
                val keysLeft = jwtDao.all(pmKey)

                Log.d("JWT","${keysLeft.count()} keys remaining")
                // A refill starts while one key is still stored, so a caller with 1 key left gets
                // more keys and is still told keys are available.
                if (keysLeft.count() < 2) {
                    Log.d("JWT", "Keys (almost) depleted. Requesting new keys.")
                    requestKeys(reservationId, pmKey)
                }

                // With no stored keys, keysAvailable is not set true here and is left to the
                // refill's callbacks.
                if (keysLeft.isEmpty()) {
                    if (keysRequestPending) {
                        keysAvailable.postValue(false)
                    } else {
                        keysRequestPending = true
                    }
                } else {
                    keysAvailable.postValue(true)
                }
            }//withContext
        }// run blocking
    }

    /*
        The AXA lock's request: requestJWTKey for the reservation id. The only
        further attempt is the refill that starts when fewer than 2 keys are left.
     */
    fun requestJWTKeyWithRetry(reservationId:Int, boxType:String, pmKey:String) {
        requestJWTKey(reservationId, boxType, pmKey)
    }

    suspend fun insertKeys(vararg keys: JWT) = withContext(Dispatchers.IO) {
        jwtDao.insert(*keys)
    }

    /*
        Sends a debug log line for the reservation to the portal; the answer is only logged.
     */
    fun LogOnline(pmk: String, message: String) {
        runBlocking { logOnline(message, pmk) }
    }

    /*
        This method will only attempt to fill the queue ONCE.
     */
    fun requestJWTKey(boxType:String, pmKey:String) {
        runBlocking {
            keysRequestPending = false  //reset state
            withContext(Dispatchers.IO) {
                val keysLeft = jwtDao.all(pmKey)

                Log.d("JWT","${keysLeft.count()} keys remaining")
                if (keysLeft.count() < 2) {
                    Log.d("JWT", "Keys (almost) depleted. Requesting new keys.")
                    fetchAndStoreKeys(boxType, pmKey)
                }

                if (keysLeft.isEmpty()) {
                    if (keysRequestPending) {
                        keysAvailable.postValue(false)
                    } else {
                        keysRequestPending = true
                    }
                } else {
                    keysAvailable.postValue(true)
                }
            }//withContext
        }// run blocking
    }

    fun fetchAndStoreKeys(boxType:String, pmk: String) {
        var response = api.service.getJwtTokens(boxType, pmk)
        val taskSource = TaskCompletionSource<Any>()

        response.enqueue(JwtTokensCallback(api, taskSource))

        // This cast assumes the callback delivers a JWTResponse, and any other type throws
        // ClassCastException.
        val handler = { t: Any? ->
            val r = t as VecoreApi.JWTResponse
            if (r.data.isEmpty()) {
                /* Flag error and notify observers */
                keysAvailable.postValue(false)
            } else {
                val jwts = r.data.map {
                               JWT(0, it, pmk, "", "")
                           }

                /* Insert new tokens into DB */
                runBlocking {
                    withContext(Dispatchers.IO) {
                        // Keys are inserted before keysAvailable is flagged true, so observers
                        // that react by consuming a key find it stored.
                        jwtDao.insert(*jwts.toTypedArray())
                    }
                }

                /* Flag and notify observers */
                keysAvailable.postValue(true)
            }
        }
        taskSource.task.addOnSuccessListener { t ->
            handler(t)
        }.addOnFailureListener {
            /* Flag error and notify observers */
            keysAvailable.postValue(false)
            lastError = it
        }
    }

    /*
        Returns the first stored JWT key for the specified PM/KI, or null when none is stored.
        This method also permanently removes the returned key from the db.
     */
    fun consumeKey(pmk:String) : JWT? {
        return runBlocking {
            withContext(Dispatchers.IO) {
                /*
                 * Get first possible JWT key
                 */
                val first = jwtDao.all(pmk).firstOrNull()
                /*
                 * Remove first key from queue(s)
                 */
                first?.let { jwtDao.delete(it) }
                first
            }
        }
    }
}
