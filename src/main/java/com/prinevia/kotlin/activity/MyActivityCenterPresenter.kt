/*
 * Loads the list of activities and passes it to the attached activity-center view. The request
 * runs on an IO thread and its outcome is handled on the main thread. There, the loading indicator
 * started in loadActivities is dismissed and either the list is shown or a network-error toast
 * appears.
 */
package com.prinevia.kotlin.activity

import com.dompetelang.app.base.presenter.BasePresenter
import com.dompetelang.common.network.ApiClient
import com.dompetelang.widget.toast.ToastUtil
import com.lion.tek.R
import com.prinevia.kotlin.data.ActivityInfoBean
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.ArrayList

class MyActivityCenterPresenter : BasePresenter(), MyActivityCenterContract {
    override fun loadActivities() {
        showLoading(null)

        ApiClient.getService().getActivityList()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<ArrayList<ActivityInfoBean>?>() {
                    override fun onNext(t: ArrayList<ActivityInfoBean>?) {
                        if (isAttached) {
                            // A null list from the service is passed to the view unchanged.
                            dismissLoading()
                            (mView as MyActivityCenterView).showActivities(t)
                        }
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        // Once the view has detached, errors are not reported at all.
                        if (isAttached) {
                            dismissLoading()
                            ToastUtil.show(R.string.show_netwok_wrong)
                        }
                    }
                })
    }
}
