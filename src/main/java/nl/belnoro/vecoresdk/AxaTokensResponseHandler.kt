/*
 * Turns an API token response into stored keys: a response whose success is 0 posts false to
 * keysAvailable and keeps its msg as lastError, otherwise each pass key becomes a JWT record for
 * this pmk.
 */
package nl.belnoro.vecoresdk

import kotlinx.coroutines.runBlocking
import nl.belnoro.vecoresdk.storage.JWT

internal class AxaTokensResponseHandler(
    private val service: JWTService,
    private val pmk: String
) : (VecoreApi.AxaTokensResponse) -> Unit {

    override fun invoke(body: VecoreApi.AxaTokensResponse) {
        if (body.success == 0) {
            service.keysAvailable.postValue(false)
            service.lastError = Exception(body.msg)
            return
        }
        body.data.apply {
            // One JWT per "-"-separated pass key, all sharing the same secret and lock
            val jwts = passKey.split("-").map {
                JWT(
                    jwt = it,
                    pmk = pmk,
                    secret = eKey,
                    lockUid = lockUid
                )
            }.toTypedArray()
            // runBlocking waits for the insert, so true is posted only after the keys are stored.
            runBlocking { service.insertKeys(*jwts) }
        }
        service.keysAvailable.postValue(true)
    }
}
