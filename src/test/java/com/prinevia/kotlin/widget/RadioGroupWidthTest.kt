/*
 * Checks, on both widgets, what window focus does to widths. With one option gone, both options
 * and the group take half the width left after padding and margins, and only once; with both
 * options shown, the layout widths stay as they were.
 */
package com.prinevia.kotlin.widget

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.ViewGroup.MarginLayoutParams
import android.widget.RadioGroup
import com.dompetelang.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** MoneyRadioGroup and TermRadioGroup size their two options alike, so each case runs on both. */
@RunWith(RobolectricTestRunner::class)
class RadioGroupWidthTest {
    /**
     * A widget's factory and the ids of its two options.
     */
    private class Widget(val make: (Context) -> RadioGroup, val first: Int, val second: Int)

    private val widgets = listOf(
            Widget({ MoneyRadioGroup(it, null) }, R.id.rb_money_01, R.id.rb_money_02),
            Widget({ TermRadioGroup(it, null) }, R.id.rb_term_01, R.id.rb_term_02))

    /** Lays the widget out alone in an activity, one option gone if given, and returns its options. */
    private fun show(widget: Widget, goneOption: Int?): Triple<RadioGroup, View, View> {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val group = widget.make(activity)
        // Horizontal padding of 10 + 6 = 16 pixels.
        group.setPadding(10, 0, 6, 0)
        val first = group.findViewById<View>(widget.first)
        val second = group.findViewById<View>(widget.second)
        (first.layoutParams as MarginLayoutParams).setMargins(3, 0, 5, 0)
        (second.layoutParams as MarginLayoutParams).setMargins(2, 0, 4, 0)
        // Gone, not invisible, so the option takes no space.
        goneOption?.let { group.findViewById<View>(it).visibility = View.GONE }
        activity.setContentView(group)
        // Runs the layout so that the caller can read group.width.
        shadowOf(Looper.getMainLooper()).idle()
        return Triple(group, first, second)
    }

    private fun gainFocus(group: View) {
        // The tests expect widths to change on window focus, which is raised here by hand.
        group.rootView.dispatchWindowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun oneOptionGoneHalvesTheFreeWidthOnce() {
        // Each widget, first with its second option gone and then with its first option gone.
        for (widget in widgets) for (gone in listOf(widget.second, widget.first)) {
            val (group, first, second) = show(widget, gone)
            // The group's width minus its padding of 16 and the options' margins of 3 + 5 + 2 + 4
            // = 14, halved: a 480-pixel group gives (480 - 30) / 2 = 225. The width is read before
            // focus changes anything.
            val half = (group.width - 16 - 14) / 2

            // Focus is raised twice, to check that the second time does not halve the width again.
            gainFocus(group)
            gainFocus(group)

            assertEquals(half, first.layoutParams.width)
            assertEquals(half, second.layoutParams.width)
            assertEquals(half, group.layoutParams.width)
            // The measured width must follow the new layout width.
            assertEquals(half, group.width)
        }
    }

    @Test
    fun bothOptionsShownKeepTheirWidths() {
        for (widget in widgets) {
            val (group, first, second) = show(widget, null)

            gainFocus(group)

            // With both options shown, focus leaves the options wrapping and the group matching
            // its parent.
            assertEquals(WRAP_CONTENT, first.layoutParams.width)
            assertEquals(WRAP_CONTENT, second.layoutParams.width)
            assertEquals(MATCH_PARENT, group.layoutParams.width)
        }
    }
}
