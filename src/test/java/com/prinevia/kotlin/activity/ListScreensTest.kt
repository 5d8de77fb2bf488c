/*
 * Runs both list screens against ServerTest's server. A good answer must become one row per item
 * with the dialog closed, and a 500 must become the network toast.
 */
package com.prinevia.kotlin.activity

import android.app.Activity
import android.widget.ListView
import com.lion.tek.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** The coupon screen and the activity center: each lists what the server answers. */
class ListScreensTest : ServerTest() {
    /**
     * Waits until the screen sets an adapter, then renders each row and reads its text1 view,
     * which is the label of simple_list_item_1.
     */
    private fun rows(activity: Activity, listId: Int): List<String> {
        val list = activity.findViewById<ListView>(listId)
        waitUntil { list.adapter != null }
        return List(list.adapter.count) { text(list.adapter.getView(it, null, list), android.R.id.text1) }
    }

    private fun assertNetworkToastAndNoLoading() {
        // The toast comes only after the failed response, so the test waits for it instead of
        // reading at once.
        waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(app.getString(R.string.show_netwok_wrong), ShadowToast.getTextOfLatestToast())
        // The last dialog shown must be closed again even after an error.
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun couponScreenShowsTheUsersCoupons() {
        answer("/coupon/list", """[{"name":"Cashback 10%"},{"name":"Free admin fee"}]""")
        val activity = Robolectric.buildActivity(ChooseCouponActivity::class.java).setup().get()

        assertEquals(listOf("Cashback 10%", "Free admin fee"), rows(activity, R.id.list_coupon))
        // Exactly one request, carrying the token ServerTest cached.
        assertEquals(listOf("/coupon/list?token=token-7"), requests().map { it.path })
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun couponScreenShowsNetworkToastOnFailure() {
        // Status 500 makes the call fail instead of parsing the empty body.
        answer("/coupon/list", "", 500)
        Robolectric.buildActivity(ChooseCouponActivity::class.java).setup()

        assertNetworkToastAndNoLoading()
    }

    @Test
    fun activityCenterListsTheActivities() {
        answer("/activity/list", """[{"title":"Ramadan lucky draw"},{"title":"Invite a friend"}]""")
        val activity = Robolectric.buildActivity(MyActivityCenterActivity::class.java).setup().get()

        assertEquals(listOf("Ramadan lucky draw", "Invite a friend"), rows(activity, R.id.list_activity))
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun activityCenterShowsNoRowsForANullList() {
        // A JSON null body: the list must still get an adapter, with zero rows.
        answer("/activity/list", "null")
        val activity = Robolectric.buildActivity(MyActivityCenterActivity::class.java).setup().get()

        assertEquals(emptyList<String>(), rows(activity, R.id.list_activity))
    }

    @Test
    fun activityCenterShowsNetworkToastOnFailure() {
        answer("/activity/list", "", 500)
        Robolectric.buildActivity(MyActivityCenterActivity::class.java).setup()

        assertNetworkToastAndNoLoading()
    }
}
