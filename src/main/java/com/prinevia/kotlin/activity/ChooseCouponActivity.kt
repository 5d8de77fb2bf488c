/*
 * Lists the user's coupons by name. On creation it attaches the presenter and asks it to load; the
 * answer arrives through showCoupons, which sets a new adapter on the list each time it runs.
 */
package com.prinevia.kotlin.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dompetelang.app.base.BaseActivity
import com.lion.tek.R
import com.prinevia.kotlin.data.CouponBean

class ChooseCouponActivity : BaseActivity(), ChooseCouponView {
    private val presenter = ChooseCouponPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_choose_coupon)
        presenter.attachView(this)
        // Follows attachView so the answer has a view to reach; onDestroy detaches before super.
        presenter.loadCoupons()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    override fun showCoupons(coupons: ArrayList<CouponBean>) {
        findViewById<ListView>(R.id.list_coupon).adapter =
                ArrayAdapter(this, android.R.layout.simple_list_item_1, coupons.map { it.name })
    }
}
