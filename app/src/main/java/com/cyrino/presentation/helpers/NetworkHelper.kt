/*
 * Checks for working internet access in two steps on a worker thread. It asks ConnectivityManager
 * for an active network, then opens an HTTPS connection to URL_TO_TEST_CONNECTION. The calling
 * thread blocks on the result for at most timeout seconds.
 */
package com.cyrino.presentation.helpers

import android.content.Context
import android.net.ConnectivityManager
import java.io.IOException
import java.net.URL
import java.util.concurrent.Callable
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.TimeUnit
import java.util.concurrent.TimeoutException
import javax.net.ssl.HttpsURLConnection

object NetworkHelper {

    const val URL_TO_TEST_CONNECTION = "https://www.google.com/"
    const val TIMEOUT_VALUE = 5
    fun hasNetworkConnection(context: Context, timeout: Int =  TIMEOUT_VALUE) : Boolean {
        var result = false
        try {
            val executor = Executors.newSingleThreadExecutor()
            val future = executor.submit(Callable<Boolean> {
                // Written from this call's worker thread and returned as the task's result.
                var hasInternetConnection = false
                val connManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val activeNetwork = connManager.activeNetworkInfo

                if (activeNetwork != null && activeNetwork.isConnectedOrConnecting) {
                    try {
                        val url = URL(URL_TO_TEST_CONNECTION)
                        val urlc = url.openConnection() as HttpsURLConnection
                        // The timeout is in seconds, while connectTimeout takes milliseconds, so
                        // the default 5 becomes 5000.
                        urlc.connectTimeout = timeout * 1000
                        urlc.connect()
                        urlc.disconnect()

                        // Reached only when connect() returns without an IOException, so a failed
                        // handshake or an unreachable host yields false.
                        hasInternetConnection = true
                    } catch (ex: IOException) {

                        hasInternetConnection = false
                    }
                } else {

                    hasInternetConnection = false
                }
                hasInternetConnection
            })
            // The worker thread ends once the check is done, so no thread is left per call.
            executor.shutdown()

            // Waits at most timeout seconds; an interruption, a task exception or a timeout is
            // caught below and leaves result false.
            result = future.get(timeout.toLong(), TimeUnit.SECONDS)
        } catch (e: InterruptedException) {
        } catch (e: ExecutionException) {
        } catch (e: TimeoutException) {
        }

        return result
    }
}
