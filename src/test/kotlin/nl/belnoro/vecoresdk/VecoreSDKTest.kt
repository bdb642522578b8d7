package nl.belnoro.vecoresdk

import nl.belnoro.vecoresdk.VecoreSDK.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import standin.portal.PortalServer

class VecoreSDKTest : SdkTestBase() {

    @Test
    fun portalRefusesTheLicenceAndConnectingStaysBlocked() {
        val b = portal.addReservation(7, 3, 42, "stappinbox_jwt", true)
        val sdk = refusedSdk()
        assertFalse(sdk.connectToVehicle(b.pmk))
        assertFalse(State.STATE_LICENSE_VALIDATED in states)
    }

    @Test
    fun offlineTheGraceCountEndsAfterFifteenAuthorizations() {
        val sdk = VecoreSDK(ctx)
        sdk.setCallbackListener(listener)
        sdk.reportConnectionStatus(false)
        try {
            repeat(15) { sdk.authorize("no-key") }
            assertEquals(List(15) { State.STATE_LICENSE_VALIDATED }, states)
            val later = VecoreSDK(ctx)
            later.setCallbackListener(listener)
            later.authorize("no-key")
            assertEquals(State.STATE_ERROR, states.last())
            assertFalse(later.connectToVehicle("any"))
        } finally {
            sdk.reportConnectionStatus(true)
        }
    }

    @Test
    fun preloadStoresEachReservationsKeysInTheKeyStore() {
        val a = portal.addReservation(10, 1, 20, "stappinbox_jwt", true)
        val b = portal.addReservation(11, 1, 21, "webfleetbox_jwt", true)
        val sdk = refusedSdk()
        // the second preload must act on its own reservation, not on the first one's answer
        for (r in listOf(a, b)) {
            states.clear()
            sdk.preloadReservation(r.id, r.pmk)
            waitFor("preload ${r.id}") { states.isNotEmpty() }
            assertEquals(listOf(State.STATE_POSITIVE), states)
            assertEquals(PortalServer.KEYS_PER_REQUEST, portal.issued(r.pmk).size)
        }

        val store = keyStore()
        assertEquals(portal.issued(b.pmk), store.jwtDao().all(b.pmk).map { it.jwt })
        // one-time keys: handed out in order, each once
        val keys = JWTService(store.jwtDao(), api())
        assertEquals(portal.issued(a.pmk)[0], keys.consumeKey(a.pmk)?.jwt)
        assertEquals(portal.issued(a.pmk).drop(1), store.jwtDao().all(a.pmk).map { it.jwt })
        assertNull(keys.consumeKey("none stored"))
    }

    @Test
    fun connectingToAnUnstoredReservationWaitsForItsOwnRefreshOnly() {
        val a = portal.addReservation(12, 1, 22, "stappinbox_jwt", true)
        val b = portal.addReservation(13, 1, 23, "stappinbox_jwt", true)
        val sdk = VecoreSDK(ctx)
        this.sdk = sdk
        sdk.setCallbackListener(listener)
        // licensed by one of the offline grace attempts
        sdk.reportConnectionStatus(false)
        sdk.authorize("no-key")
        sdk.reportConnectionStatus(true)
        val jwtBox = { (sdk.vehicleService as? StappinJWTBluetoothService)?.reservation?.pmk }
        // a's refresh is the last one before b's connect; it must not connect a
        sdk.preloadReservation(a.id, a.pmk)
        waitFor("preload") { State.STATE_POSITIVE in states }
        assertTrue(sdk.connectToVehicle(b.pmk))
        waitFor("b's refresh") { jwtBox() == b.pmk }
        // a later refresh connects nothing
        states.clear()
        sdk.preloadReservation(a.id, a.pmk)
        waitFor("second preload") { State.STATE_POSITIVE in states }
        assertEquals(b.pmk, jwtBox())
        assertEquals(portal.issued(a.pmk), keyStore().jwtDao().all(a.pmk).map { it.jwt })
    }

    @Test
    fun preloadOfAnUnknownReservationReportsTheFailure() {
        val sdk = refusedSdk()
        states.clear()
        sdk.preloadReservation(99, "unknown")
        waitFor("preload answer") { states.isNotEmpty() }
        assertEquals(listOf(State.STATE_JWT_FETCH_FAILED), states)
    }
}
