/*
 * Load call and view callback for the activity center; the view accepts a null list.
 */
package com.prinevia.kotlin.activity

import com.dompetelang.app.base.BaseView
import com.prinevia.kotlin.data.ActivityInfoBean

interface MyActivityCenterContract {
    fun loadActivities()
}

interface MyActivityCenterView : BaseView {
    fun showActivities(activities: ArrayList<ActivityInfoBean>?)
}
