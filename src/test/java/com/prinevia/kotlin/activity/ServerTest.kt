/*
 * Gives each screen test a local server and a signed-in user. Answers are registered per path
 * before the screen starts, and the helpers collect recorded requests and run the main looper
 * until a condition holds.
 */
package com.prinevia.kotlin.activity

import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.TextView
import com.lion.tek.R
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration
import java.util.concurrent.TimeUnit

/** A screen test against MockWebServer on the port of api_base_url, with a user signed in. */
@RunWith(RobolectricTestRunner::class)
abstract class ServerTest {
    val server = MockWebServer()
    val app = RuntimeEnvironment.getApplication()!!
    private val answers = HashMap<String, MockResponse>()
    private val taken = ArrayList<RecordedRequest>()

    @Before
    fun startServer() {
        // Matches on the path alone, so a registered path also serves that path with any query; an
        // unregistered path gets 404.
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) =
                    answers[request.requestUrl!!.encodedPath()] ?: MockResponse().setResponseCode(404)
        }
        // ApiClient takes its base URL from the same resource, so the app's calls land on this
        // server.
        server.start(Uri.parse(app.getString(R.string.api_base_url)).port)
        // These are the keys UserManager reads; the tests expect token-7 in the requests.
        cache("token" to "token-7", "user_id" to "7")
    }

    @After
    fun stopServer() = server.shutdown()

    fun cache(vararg entries: Pair<String, String>) = app.getSharedPreferences("cache", 0).edit()
            .apply { entries.forEach { putString(it.first, it.second) } }.commit()

    fun answer(path: String, body: String, code: Int = 200) {
        answers[path] = MockResponse().setResponseCode(code).setBody(body)
    }

    fun requests(): List<RecordedRequest> {
        // Takes each request the server has counted but not yet handed out, waiting up to a second
        // for each, so the list keeps every earlier request in order.
        while (taken.size < server.requestCount) taken += server.takeRequest(1, TimeUnit.SECONDS)!!
        return taken
    }

    fun waitUntil(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 5000
        // Polls every 10 ms, running queued main-thread work such as view updates in between, and
        // fails with "timed out" after five seconds.
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    fun text(view: View, id: Int) = view.findViewById<TextView>(id).text.toString()
}
