package com.cyrino

import android.os.Looper
import com.cyrino.domain.usecase.LoadDatabaseUseCase
import java.time.Duration
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.robolectric.Shadows.shadowOf

/** Runs the main looper (Room answers on its own threads) until [done] holds or 20 s pass. */
fun idleUntil(done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return true
        Thread.sleep(20)
    }
    return done()
}

/** Moves the main looper's clock on, so animations and delayed posts run. */
fun idleFor(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

inline fun <reified T : Any> koinGet(): T = GlobalContext.get().get()

/** Loads the bundled quote file into Room with the app's own use case. */
fun loadBundledQuotes() = runBlocking { koinGet<LoadDatabaseUseCase>()() }
