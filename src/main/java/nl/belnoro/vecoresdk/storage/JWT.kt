/*
 * Stored key record tying a JWT to its pmk, secret and lock; id defaults to 0.
 */
package nl.belnoro.vecoresdk.storage

import androidx.annotation.Keep

@Keep
data class JWT(val id: Int = 0, val jwt: String,
               val pmk: String, val secret: String, val lockUid: String)
