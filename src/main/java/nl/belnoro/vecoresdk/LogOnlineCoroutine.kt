/*
 * Sends a debug message with its pmk to the API on the IO dispatcher and logs only whether the
 * call failed or what success value came back.
 */
package nl.belnoro.vecoresdk

import android.util.Log
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

internal suspend fun JWTService.logOnline(message: String, pmk: String) = withContext(Dispatchers.IO) {
    // enqueue returns at once, so the function ends before the request finishes and no result
    // reaches the caller.
    api.service.sendDebugLog(pmk, message).enqueue(object :
        Callback<VecoreApi.BaseResponse> {
        override fun onFailure(
            call: Call<VecoreApi.BaseResponse>,
            t: Throwable
        ) {
            Log.d("SDK", "Failed to send logmessage: " + t.message)
        }

        override fun onResponse(
            call: Call<VecoreApi.BaseResponse>,
            response: Response<VecoreApi.BaseResponse>
        ) {
            Log.d("SDK", "Sent logmessage: " + response.body()?.success)
        }
    })
}
