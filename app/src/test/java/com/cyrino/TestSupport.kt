package com.cyrino

import android.os.Looper
import com.cyrino.domain.usecase.LoadDatabaseUseCase
import java.lang.reflect.Proxy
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

/** An interface whose every call answers [answer] (suspend calls return it without suspending). */
inline fun <reified T> fake(crossinline answer: (String, Array<Any?>) -> Any?): T =
    Proxy.newProxyInstance(T::class.java.classLoader, arrayOf(T::class.java)) { _, method, args ->
        answer(method.name, args)
    } as T

inline fun <reified T : Any> koinGet(): T = GlobalContext.get().get()

/** Loads the bundled quote file into Room with the app's own use case. */
fun loadBundledQuotes() = runBlocking { koinGet<LoadDatabaseUseCase>()() }
