/*
 * Fetches the current user's coupon list and hands it to the attached coupon view. loadCoupons
 * shows a loading indicator and requests the list with the stored token on an IO thread. It then
 * handles the result or a failure on the main thread, showing the coupons or a network-error
 * toast. The view is touched only while it is still attached.
 */
package com.prinevia.kotlin.activity

import com.dompetelang.app.base.presenter.BasePresenter
import com.dompetelang.common.network.ApiClient
import com.dompetelang.widget.toast.ToastUtil
import com.lion.tek.R
import com.prinevia.kotlin.data.CouponBean
import com.dompetelang.common.UserManager
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ChooseCouponPresenter : BasePresenter(), ChooseCouponContract {
    override fun loadCoupons() {
        if (isAttached) {
            mView.baseActivity.showLoading(null)
        }

        // Results arrive on the main thread even though observeOn comes before subscribeOn,
        // because subscribeOn only picks the thread the request starts on.
        ApiClient.getService().getCouponList(UserManager.getInstance().getToken())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(object : Subscriber<List<CouponBean>>() {
                    override fun onNext(t: List<CouponBean>?) {
                        if (isAttached) {
                            mView.baseActivity.dismissLoading()
                            (mView as ChooseCouponView).showCoupons(t as ArrayList<CouponBean>)
                        }
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        if (isAttached()) {
                            ToastUtil.show(R.string.show_netwok_wrong)
                            mView.baseActivity.dismissLoading()
                        }
                    }
                })
    }
}
