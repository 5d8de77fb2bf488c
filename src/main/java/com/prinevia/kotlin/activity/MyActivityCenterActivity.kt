/*
 * Lists the activity center's entries by title in the same way as the coupon screen: it attaches,
 * loads, and then showActivities sets a fresh adapter; the presenter is detached on destroy.
 */
package com.prinevia.kotlin.activity

import android.os.Bundle
import android.widget.ArrayAdapter
import android.widget.ListView
import com.dompetelang.app.base.BaseActivity
import com.lion.tek.R
import com.prinevia.kotlin.data.ActivityInfoBean

class MyActivityCenterActivity : BaseActivity(), MyActivityCenterView {
    private val presenter = MyActivityCenterPresenter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_my_activity_center)
        presenter.attachView(this)
        // Runs after attachView so the presenter's answer has a view to go to.
        presenter.loadActivities()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    // A null list shows no rows.
    override fun showActivities(activities: ArrayList<ActivityInfoBean>?) {
        findViewById<ListView>(R.id.list_activity).adapter =
                ArrayAdapter(this, android.R.layout.simple_list_item_1, activities.orEmpty().map { it.title })
    }
}
