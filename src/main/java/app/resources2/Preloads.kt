/*
 * Registers the periodic preload job with WorkManager, and the JvmName lets Java call it as
 * Preloads.schedulePreloads.
 */
@file:JvmName("Preloads")

package app.resources2

import android.content.Context
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import java.util.concurrent.TimeUnit
import nl.sollerex.stapp.`6`.PreloadWorker

/**
 * Every 15 minutes PreloadWorker preloads the keys of the reservations that start 10 to 25 minutes
 * later. Kotlin, as Java cannot name the workers' package.
 */
fun schedulePreloads(context: Context) {
    // KEEP leaves an existing job named preload untouched, so calling this on every start never
    // resets its period; 15 minutes is the shortest period WorkManager allows.
    WorkManager.getInstance(context).enqueueUniquePeriodicWork(
        "preload", ExistingPeriodicWorkPolicy.KEEP, PeriodicWorkRequestBuilder<PreloadWorker>(15, TimeUnit.MINUTES).build()
    )
}
