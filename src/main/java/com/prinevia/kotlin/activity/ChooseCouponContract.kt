/*
 * The presenter's load call and the view's callback for the coupon screen.
 */
package com.prinevia.kotlin.activity

import com.dompetelang.app.base.BaseView
import com.prinevia.kotlin.data.CouponBean

interface ChooseCouponContract {
    fun loadCoupons()
}

interface ChooseCouponView : BaseView {
    fun showCoupons(coupons: ArrayList<CouponBean>)
}
