/*
 * Runs after each test: it reads AppDatabase's static instance field by reflection, closes that
 * database if one was opened, and sets the field back to null.
 */
package nl.sollerex.stapp.`in`.data.database

import org.junit.rules.ExternalResource

/**
 * Robolectric gives every test a new application and data directory, while AppDatabase keeps one
 * instance per process: this rule closes and forgets that instance after each test.
 */
class AppDatabaseRule : ExternalResource() {
    override fun after() {
        val field = AppDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
        (field.get(null) as AppDatabase?)?.close()
        field.set(null, null)
    }
}
