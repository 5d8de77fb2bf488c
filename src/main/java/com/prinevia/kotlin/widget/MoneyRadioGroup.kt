/*
 * Hosts an inflated money-option layout inside a RadioGroup and sizes its two radio buttons, and
 * the group itself, by which button is visible. The constructor adds the inflated view, which
 * onViewAdded stretches to full width. Each time the window gains focus, adjustButtonWidths
 * fetches both buttons through findCachedView. The widthPending flag limits button resizing to one
 * pass, while the group width is set again on every qualifying focus gain.
 */
package com.prinevia.kotlin.widget

import android.content.Context
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.RadioButton
import android.widget.RadioGroup

import com.lion.tek.R

import java.util.HashMap

/**
 * MoneyRadioGroup 是一个自定义的 RadioGroup 子类，用于金额选择项的布局。
 */
class MoneyRadioGroup : RadioGroup {
    // 缓存已经加载过的子View，避免重复调用findViewById
    private var viewCache: HashMap<Int, View?>? = null

    // 日志输出使用的标签
    private val logTag = "MoneyRadioGroup"

    // 标记是否仍需设置两个RadioButton的宽度
    private var widthPending = true

    /**
     * 构造函数：初始化 MoneyRadioGroup 并加载默认布局
     *
     * @param context 上下文环境
     * @param attrs 属性集合
     */
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        // 使用 LayoutInflater 加载布局文件 widget_money_radio.xml 并添加到当前 RadioGroup 中
        val view = LayoutInflater.from(context).inflate(R.layout.widget_money_radio, null)
        // The inflated view comes with no params, so addView gives it this group's default params,
        // and onViewAdded then replaces its width and height.
        addView(view)
    }

    /**
     * 根据两个 RadioButton 的可见性调整它们的宽度以及容器的宽度
     */
    private fun adjustButtonWidths() {
        Log.d(logTag, "width -> $width")
        Log.d(logTag, "rb_money_01.layoutParams.width -> ${(findCachedView(com.dompetelang.R.id.rb_money_01) as RadioButton).layoutParams.width}")
        Log.d(logTag, "rb_money_02.layoutParams.width -> ${(findCachedView(com.dompetelang.R.id.rb_money_02) as RadioButton).layoutParams.width}")
        Log.d(logTag, "rb_money_01.width -> ${(findCachedView(com.dompetelang.R.id.rb_money_01) as RadioButton).width}")
        Log.d(logTag, "rb_money_02.width -> ${(findCachedView(com.dompetelang.R.id.rb_money_02) as RadioButton).width}")

        // These casts need both buttons' params to be RadioGroup.LayoutParams, or a
        // ClassCastException is thrown; only their margins are read.
        val layoutParamsRb1 = (findCachedView(com.dompetelang.R.id.rb_money_01) as RadioButton).layoutParams as LayoutParams
        val layoutParamsRb2 = (findCachedView(com.dompetelang.R.id.rb_money_02) as RadioButton).layoutParams as LayoutParams

        // Only the two cases where exactly one button is shown do anything; with both VISIBLE, or
        // either one INVISIBLE, no width changes and only requestLayout runs.
        when {
            // 只有第一个RadioButton可见时，两个按钮宽度各设为可用宽度的一半，容器宽度与第一个按钮相同
            (findCachedView(com.dompetelang.R.id.rb_money_01) as RadioButton).visibility == VISIBLE &&
            (findCachedView(com.dompetelang.R.id.rb_money_02) as RadioButton).visibility == GONE -> {
                // Example: width 700, padding 10 on each side and every margin 5 gives (700 - 20 -
                // 20) / 2 = 330 for each button; integer division drops an odd remainder.
                if (widthPending) {
                    // 计算新宽度并设置
                    (findCachedView(com.dompetelang.R.id.rb_money_01) as RadioButton).layoutParams.width =
                        (width - paddingLeft - paddingRight - layoutParamsRb1.leftMargin - layoutParamsRb1.rightMargin - layoutParamsRb2.leftMargin - layoutParamsRb2.rightMargin) / 2
                    (findCachedView(com.dompetelang.R.id.rb_money_02) as RadioButton).layoutParams.width =
                        (width - paddingLeft - paddingRight - layoutParamsRb1.leftMargin - layoutParamsRb1.rightMargin - layoutParamsRb2.leftMargin - layoutParamsRb2.rightMargin) / 2

                    // Cleared so that later focus gains keep the first pass's button widths, even
                    // if the group's width has changed since.
                    widthPending = false
                }
                // The group's own params width copies the visible button's, 330 in the example, so
                // the group shrinks to one button's width.
                getLayoutParams().width = (findCachedView(com.dompetelang.R.id.rb_money_01) as RadioButton).layoutParams.width
            }
            // 只有第二个RadioButton可见时，两个按钮宽度各设为可用宽度的一半，容器宽度与第二个按钮相同
            (findCachedView(com.dompetelang.R.id.rb_money_01) as RadioButton).visibility == GONE &&
            (findCachedView(com.dompetelang.R.id.rb_money_02) as RadioButton).visibility == VISIBLE -> {
                if (widthPending) {
                    (findCachedView(com.dompetelang.R.id.rb_money_02) as RadioButton).layoutParams.width =
                        (width - paddingLeft - paddingRight - layoutParamsRb1.leftMargin - layoutParamsRb1.rightMargin - layoutParamsRb2.leftMargin - layoutParamsRb2.rightMargin) / 2
                    (findCachedView(com.dompetelang.R.id.rb_money_01) as RadioButton).layoutParams.width =
                        (width - paddingLeft - paddingRight - layoutParamsRb1.leftMargin - layoutParamsRb1.rightMargin - layoutParamsRb2.leftMargin - layoutParamsRb2.rightMargin) / 2

                    widthPending = false
                }
                getLayoutParams().width = (findCachedView(com.dompetelang.R.id.rb_money_02) as RadioButton).layoutParams.width
            }
        }

        // Needed because only params fields were written; the new widths take effect on the next
        // layout pass.
        requestLayout()
    }

    /**
     * 查找或缓存子View以提高性能
     *
     * @param id 要查找的View ID
     * @return 找到的View实例
     */
    fun findCachedView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }

        var view = viewCache!![id]
        // A null entry from a failed lookup is not reused; it is searched for again on each call.
        if (view == null) {
            view = findViewById(id)
            viewCache!![id] = view
        }
        return view
    }

    /**
     * 当View大小发生变化时回调此方法
     *
     * @param w 新的宽度
     * @param h 新的高度
     * @param oldw 原来的宽度
     * @param oldh 原来的高度
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        Log.d(logTag, "onSizeChanged")
    }

    /**
     * 当有新的子View被添加到 RadioGroup 中时调用
     *
     * @param child 新添加的子View
     */
    override fun onViewAdded(child: View?) {
        super.onViewAdded(child)
        // child!! throws NullPointerException for a null child; the logged sizes are the child's
        // at add time, before this group has laid it out.
        Log.d(logTag, "child!!.width -> ${child!!.width}")
        Log.d(logTag, "child!!.height -> ${child.height}")

        // 默认设置为 MATCH_PARENT 和 WRAP_CONTENT
        child.getLayoutParams().width = LayoutParams.MATCH_PARENT
        child.getLayoutParams().height = LayoutParams.WRAP_CONTENT
    }

    /**
     * 当窗口焦点状态改变时调用
     *
     * @param hasFocus 是否获得焦点
     */
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        Log.d(logTag, "onWindowFocusChanged")
        // Losing focus changes nothing; every gain reruns adjustButtonWidths, but widthPending
        // lets only the first qualifying run set button widths.
        if (hasFocus) {
            adjustButtonWidths()
        }
    }
}
