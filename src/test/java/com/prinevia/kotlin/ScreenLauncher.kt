/*
 * Prints what a screen shows instead of asserting on it, so it works against whatever answers at
 * api_base_url and waits a fixed time rather than for a condition.
 */
package com.prinevia.kotlin

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/**
 * Starts one screen under Robolectric against the server at api_base_url, as the signed-in user
 * given, clicks the views whose texts are given, and prints what the screen shows after each step:
 * mvn -B test -Dtest=ScreenLauncher -Dscreen=ThirdPartDataActivity -Dtoken=demo-token -DuserId=7 -Dclick=Facebook,Next
 */
@RunWith(RobolectricTestRunner::class)
class ScreenLauncher {
    /**
     * About two seconds in all: each round gives a response time to arrive, then runs what the
     * main looper has queued.
     */
    private fun settle() = repeat(20) {
        Thread.sleep(100)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
    }

    /**
     * The view and all its descendants, depth first, each parent listed before its children.
     */
    private fun views(view: View): List<View> =
            listOf(view) + ((view as? ViewGroup)?.let { group -> List(group.childCount) { views(group.getChildAt(it)) }.flatten() } ?: emptyList())

    private fun show(activity: Activity, step: String) {
        println("== $step")
        // Only visible TextViews, Buttons included, that have text or are selected; selected
        // Buttons are marked.
        views(activity.window.decorView).filter { it is TextView && it.isShown && (it.text.isNotEmpty() || it.isSelected) }
                .forEach { println("  " + (it as TextView).text + if (it.isSelected && it is Button) "  (selected)" else "") }
        ShadowToast.getTextOfLatestToast()?.let { println("  toast: $it") }
        // Reset so that the next step prints only a toast shown after it.
        ShadowToast.reset()
        if (activity.isFinishing) println("  finished, result ${shadowOf(activity).resultCode}")
    }

    @Test
    fun start() {
        // Writes token and user_id into the "cache" file that CacheManager reads, as a signed-in
        // user would have them.
        RuntimeEnvironment.getApplication().getSharedPreferences("cache", 0).edit()
                .putString("token", System.getProperty("token"))
                .putString("user_id", System.getProperty("userId")).commit()
        @Suppress("UNCHECKED_CAST")
        val screen = Class.forName("com.prinevia.kotlin.activity." + System.getProperty("screen")) as Class<Activity>
        val activity = Robolectric.buildActivity(screen).setup().get()
        settle()
        show(activity, "started")
        System.getProperty("click")?.split(',')?.forEach { text ->
            var view = views(activity.window.decorView).first { it is TextView && it.text.toString() == text }
            // The click goes to the nearest clickable view, which is either the text itself or an
            // ancestor such as its row.
            while (!view.isClickable) view = view.parent as View
            view.performClick()
            settle()
            show(activity, "clicked $text")
        }
    }
}
