/*
 * Reservation record holding its user, vehicle, box type, pmk and whether offline keys are used.
 */
package nl.belnoro.vecoresdk.storage

import androidx.annotation.Keep

@Keep
data class Reservation(val reservationId: Int, val userId: Int, val boxType: String,
                       val vehicleId: Int, val pmk: String, val useOfflineKeys: Boolean)
