/*
 * Parses Dealer and User with Gson from JSON that spells the same fields in two different ways,
 * and checks the values the models derive from them. Dealer chooses a singular or plural credit
 * label from the amount and copies its id into its plans. A Dealer is written to a Parcel and
 * rebuilt through CREATOR with its plans intact. Dealer and Resource give defaults when parts are
 * missing from the JSON. Everything runs under Robolectric, which provides the Android Parcel.
 */
package nl.sollerex.stapp.`in`.api.model

import android.os.Parcel
import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * Dealer and User each merge two former files; Gson reads the JSON keys of both. A dealer passes
 * through a parcel whole, and the models answer for parts the server left out.
 */
@RunWith(RobolectricTestRunner::class)
class MergedModelTest {
    /**
     * One plain Gson with no adapters, so only the models' own annotations map the keys.
     */
    private val gson = Gson()

    @Test
    fun dealerReadsTheKeysOfBothFormerFiles() {
        val newer = gson.fromJson("""{"id":3,"white_credits_label":"punt","white_credits_label_plural":"punten",
            "bypass_credits":true,"country":{"id":1,"code":"BE"},"plans":[{"id":7,"plan_days":30,"extra_credits":5}]}""",
            Dealer::class.java)
        val older = gson.fromJson("""{"id":4,"label_credits":"rit","label_credits_plural":"ritten","sunday_buy_credits_active":true}""",
            Dealer::class.java)
        // An amount of 2 takes the plural label; below, "1" takes the singular and 0.5 the plural.
        assertEquals("punten", newer.unitLabelFor(2f))
        // The country code BE makes the dealer Belgian.
        assertTrue(newer.bypassCreditsPrivate && newer.isBelgianDealer && newer.mustCharge)
        newer.updatePlansWithDealerId()
        // After updatePlansWithDealerId the plan carries the dealer's id 3 as a Long next to its
        // 30 days and 5 extra credits.
        assertEquals(listOf<Any>(30, 5, 3L), newer.plans[0].let { listOf(it.days, it.extraCredits, it.dealerId) })
        assertEquals("rit", older.unitLabelFor("1"))
        assertEquals("ritten", older.unitLabelFor(0.5))
        assertTrue(older.sunday_active_buy_credits)
    }

    @Test
    fun userReadsTheKeysOfBothFormerFiles() {
        val newer = gson.fromJson("""{"username":"a@x.nl","birth_date":"1990","driverslicense_expiration_date":"2030",
            "plan":{"id":2},"dealer":{"id":9}}""", User::class.java)
        val older = gson.fromJson("""{"username":"b@x.nl","birthdate":"1980","driverslicenseExpirationDate":"2029"}""",
            User::class.java)
        // username is read into email, and origin is "api" for a user parsed from this JSON.
        assertEquals(listOf("a@x.nl", "1990", "2030", "api"), listOf(newer.email, newer.birthDate, newer.driverslicenseExpirationDate, newer.origin))
        assertEquals(9L, newer.dealer.id)
        assertEquals(listOf("b@x.nl", "1980", "2029"), listOf(older.email, older.birthDate, older.driverslicenseExpirationDate))
    }

    @Test
    fun dealerKeepsItsPlansThroughAParcelAndModelsAnswerForMissingParts() {
        val dealer = gson.fromJson("""{"id":3,"show_all_reservation_types":true,"plans":[{"id":7,"plan_days":30}]}""", Dealer::class.java)
        val parcel = Parcel.obtain()
        dealer.writeToParcel(parcel, 0)
        // The position is rewound to 0 before reading, otherwise createFromParcel would read past
        // the written data.
        parcel.setDataPosition(0)
        val rebuilt = Dealer.CREATOR.createFromParcel(parcel)
        assertTrue(rebuilt.show_all_reservation_types)
        assertEquals(30, rebuilt.plans[0].days)
        // no country: not Belgian, so the driving licence's expiration date is not skipped
        assertFalse(rebuilt.isBelgianDealer || rebuilt.canSkipLicenseExpirationTime())

        val typeOnly = gson.fromJson("""{"id":1,"resourcetype":{"image_url":"https://x.nl/type.jpg"}}""", Resource::class.java)
        // With no image of its own, a Resource takes its resourcetype's image_url; with neither,
        // it gives an empty string.
        assertEquals("https://x.nl/type.jpg", typeOnly.getImageUrl())
        assertEquals("", gson.fromJson("""{"id":2}""", Resource::class.java).getImageUrl())
    }
}
