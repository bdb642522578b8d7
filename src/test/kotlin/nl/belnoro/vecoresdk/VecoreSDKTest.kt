/*
 * Tests VecoreSDK's licence, offline grace and key preloading against the PortalServer set up by
 * SdkTestBase. Most tests start from an SDK whose licence was refused and read the outcome from
 * the states the shared listener recorded. The preload tests compare the keys the portal issued
 * for each pmk with the states the SDK reported and with what the Room key store holds afterwards.
 */
package nl.belnoro.vecoresdk

import nl.belnoro.vecoresdk.VecoreSDK.State
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Test
import standin.portal.PortalServer

class VecoreSDKTest : SdkTestBase() {

    @Test
    fun portalRefusesTheLicenceAndConnectingStaysBlocked() {
        // The reservation exists on the portal, so the refusal to connect below comes only from
        // the licence.
        val b = portal.addReservation(7, 3, 42, "stappinbox_jwt", true)
        val sdk = refusedSdk()
        // connectToVehicle answers false at once, without waiting, while the licence is refused.
        assertFalse(sdk.connectToVehicle(b.pmk))
        assertFalse(State.STATE_LICENSE_VALIDATED in states)
    }

    @Test
    fun offlineTheGraceCountEndsAfterFifteenAuthorizations() {
        val sdk = VecoreSDK(ctx)
        sdk.setCallbackListener(listener)
        // Offline, each authorize validates straight away, since no waitFor is needed; the finally
        // block restores the online status so later tests are not left offline.
        sdk.reportConnectionStatus(false)
        try {
            repeat(15) { sdk.authorize("no-key") }
            assertEquals(List(15) { State.STATE_LICENSE_VALIDATED }, states)
            // A fresh instance fails on the sixteenth authorization overall, so the grace count
            // outlives the SDK that used it up.
            val later = VecoreSDK(ctx)
            later.setCallbackListener(listener)
            later.authorize("no-key")
            assertEquals(State.STATE_ERROR, states.last())
            // After the grace is spent, connecting is refused even for a pmk that is not checked
            // against any reservation.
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
            // Cleared for each reservation, so the assertion sees only the states from this
            // preload.
            states.clear()
            sdk.preloadReservation(r.id, r.pmk)
            waitFor("preload ${r.id}") { states.isNotEmpty() }
            assertEquals(listOf(State.STATE_POSITIVE), states)
            // Each pmk received exactly KEYS_PER_REQUEST keys from the portal.
            assertEquals(PortalServer.KEYS_PER_REQUEST, portal.issued(r.pmk).size)
        }

        val store = keyStore()
        // The store holds b's keys in the same order the portal issued them.
        assertEquals(portal.issued(b.pmk), store.jwtDao().all(b.pmk).map { it.jwt })
        // one-time keys: handed out in order, each once
        val keys = JWTService(store.jwtDao(), api())
        // JWTService returns a's first issued key and removes it; the store still holds the rest
        // in order, and a pmk with no rows gives null.
        assertEquals(portal.issued(a.pmk)[0], keys.consumeKey(a.pmk)?.jwt)
        assertEquals(portal.issued(a.pmk).drop(1), store.jwtDao().all(a.pmk).map { it.jwt })
        assertNull(keys.consumeKey("none stored"))
    }

    @Test
    fun aConnectWaitingForItsReservationTakesOnlyItsOwnRefresh() {
        val a = portal.addReservation(12, 1, 22, "stappinbox_jwt", true)
        val b = portal.addReservation(13, 1, 23, "stappinbox_jwt", true)
        val sdk = refusedSdk()
        var handled = 0
        // Counts the debug message sent when a reservation update is taken; setting this handler
        // also stops refusedSdk's printing.
        sdk.setDebugHandler { _, msg -> if (msg == "Reservation is updated") handled++ }
        sdk.preloadReservation(a.id, a.pmk)
        waitFor("a's refresh") { State.STATE_POSITIVE in states }
        // behind the licence: the wait connectToVehicle starts for a reservation it has not stored
        VecoreSDK::class.java.getDeclaredMethod("observeReservationUpdates").apply { isAccessible = true }.invoke(sdk)
        assertEquals("an earlier refresh's answer is not the one waited for", 0, handled)
        // Two more refreshes, each awaited before the next, so their answers arrive one at a time.
        for (r in listOf(b, a)) {
            states.clear()
            sdk.preloadReservation(r.id, r.pmk)
            waitFor("refresh") { State.STATE_POSITIVE in states }
        }
        assertEquals("only the next answer is taken; later refreshes connect nothing", 1, handled)
    }

    @Test
    fun preloadOfAnUnknownReservationReportsTheFailure() {
        val sdk = refusedSdk()
        states.clear()
        // Neither id 99 nor this pmk is known to the portal, so the fetch fails and that is the
        // only state reported.
        sdk.preloadReservation(99, "unknown")
        waitFor("preload answer") { states.isNotEmpty() }
        assertEquals(listOf(State.STATE_JWT_FETCH_FAILED), states)
    }
}
