/*
 * Drives the third-party data screen against the local server, which serves a required facebook
 * row and an optional gojek row. Personal info comes from the server or the cache, and a tapped
 * row must end in exactly one submit carrying the channel's fields.
 */
package com.prinevia.kotlin.activity

import android.app.Activity
import android.support.v7.widget.RecyclerView
import android.view.View
import com.lion.tek.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ThirdPartDataActivityTest : ServerTest() {
    private lateinit var activity: ThirdPartDataActivity

    @Before
    fun serveItems() {
        // Registered before every test, so each screen starts with these two rows.
        answer("/third-party/list", """[{"name":"facebook","isChecked":false,"isRequired":true},
            {"name":"gojek","isChecked":false,"isRequired":false}]""")
        // A 200 with an empty object; the tests then wait for the row's button to show selected.
        answer("/third-party/submit", "{}")
    }

    private fun start() {
        activity = Robolectric.buildActivity(ThirdPartDataActivity::class.java).setup().get()
    }

    private fun row(position: Int): View {
        val recycler = activity.findViewById<RecyclerView>(R.id.recycler_third_part)
        // Rows appear only after the list answer arrives and the recycler lays them out.
        waitUntil { recycler.findViewHolderForAdapterPosition(position) != null }
        return recycler.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Taps a row, waits until its button shows selected, and returns the fields of the one submit,
     * with values as sent and not decoded.
     */
    private fun checkRow(position: Int): Map<String, String> {
        row(position).performClick()
        waitUntil { row(position).findViewById<View>(R.id.button_tongdun).isSelected }
        // single fails unless exactly one submit was recorded.
        val submit = requests().single { it.path == "/third-party/submit" }
        return submit.body.readUtf8().split('&').associate { it.substringBefore('=') to it.substringAfter('=') }
    }

    @Test
    fun listsItemsAndSubmitsTheCrawledOne() {
        answer("/user/personal-info", """{"fullName":"Budi","credentialNo":"3171"}""")
        start()

        assertEquals("facebook", text(row(0), R.id.textview_tongdun))
        // The button's label tells a required row from an optional one.
        assertEquals("Required", text(row(0), R.id.button_tongdun))
        assertEquals("Optional", text(row(1), R.id.button_tongdun))
        val form = checkRow(0)
        assertEquals("FACEBOOK", form["dataType"])
        assertEquals("TONGDUN", form["dataChannel"])
        assertEquals("Budi", form["realName"])
        assertEquals("3171", form["identityCode"])
        assertEquals("token-7", form["token"])
        // The task id comes from the channel callback and only has to be non-empty.
        assertTrue(form["taskId"]!!.isNotEmpty())
        assertFalse(row(1).findViewById<View>(R.id.button_tongdun).isSelected)
    }

    @Test
    fun personalInfoComesFromTheUsersCacheFirst() {
        // These two cached keys take the place of the server's personal info, so the test expects
        // no personal-info request at all.
        cache(" full name7" to "Siti", "ktp no7" to "3275")
        start()

        val form = checkRow(1)
        assertEquals("Siti", form["realName"])
        assertEquals("3275", form["identityCode"])
        assertEquals(listOf("/third-party/list?token=token-7", "/third-party/submit"), requests().map { it.path })
    }

    @Test
    fun emptyPersonalInfoEndsTheScreen() {
        // An empty fullName counts as empty personal info.
        answer("/user/personal-info", """{"fullName":"","credentialNo":"3171"}""")
        start()

        waitUntil { activity.isFinishing }
        assertEquals(app.getString(R.string.complete_personal_info), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun nextNamesThePendingRequiredItemThenFinishes() {
        cache(" full name7" to "Siti", "ktp no7" to "3275")
        start()
        // Waits for the rows, so Next sees the loaded items.
        row(0)
        val next = activity.findViewById<View>(R.id.button_next)

        // The required facebook row is unchecked, so Next only shows a toast.
        next.performClick()
        assertEquals("Please complete facebook first", ShadowToast.getTextOfLatestToast())
        assertFalse(activity.isFinishing)
        checkRow(0)
        // gojek is optional and still unchecked, yet Next now finishes.
        next.performClick()
        assertTrue(activity.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }
}
