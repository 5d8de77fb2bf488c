/*
 * Drives the third-party data screen: it reads the user's name and ID number, loads the list of
 * data channels, and submits the result of a finished data-collection task. requestPersonalInfo
 * prefers values cached under user-specific keys and asks the server only when either is missing.
 * submitData forwards the task parameters with the user token and reports back the row position so
 * the view can mark that row. Server calls are bound to the view's lifecycle, run on an IO thread
 * and report on the main thread. A loading indicator brackets requestPersonalInfo and submitData
 * but not loadChannelList.
 */
package com.prinevia.kotlin.activity

import android.text.TextUtils
import cn.fraudmetrix.octopus.aspirit.bean.OctopusParam
import com.dompetelang.app.base.presenter.BasePresenter
import com.dompetelang.cache.CacheManager
import com.dompetelang.common.UserManager
import com.dompetelang.common.network.ApiClient
import com.prinevia.kotlin.data.ThirdPartData
import com.prinevia.kotlin.data.ThirdPartDataItem
import kotlin.Pair
import okhttp3.ResponseBody
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class ThirdPartDataPresenter : BasePresenter(), ThirdPartDataContract {

    // Cached values are stored under per-user keys
    private fun appendSuffix(str: String) = str + UserManager.getInstance().getUserId()

    override fun requestPersonalInfo() {
        showLoading("")
        // Wrapping the cache lookup in flatMap defers it until subscription, and it runs on the
        // calling thread. Only the server branch is moved to IO and bound to the lifecycle.
        Observable.just(1).flatMap {
            // Keys get the user id appended, so for user id 42 the number is read from "ktp no42".
            val fullName = CacheManager.with(mView.baseActivity)
                    .getString(appendSuffix(" full name"))
            val ktpNo = CacheManager.with(mView.baseActivity)
                    .getString(appendSuffix("ktp no"))

            // Fall back to the server when the cached values are missing
            if (!TextUtils.isEmpty(fullName) && !TextUtils.isEmpty(ktpNo)) {
                Observable.just(Pair(fullName, ktpNo))
            } else
                ApiClient.getService().getPersonalInfo(UserManager.getInstance().getToken())
                        .compose(mView.bindToLifecycle())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap(PersonalInfoToNamePair)
        }.subscribe(object : Subscriber<Pair<String, String>>() {
            override fun onNext(t: Pair<String, String>?) {
                dismissLoading()
                // An empty name or number from either source counts as no data, giving
                // onPersonalInfoEmpty instead of showPersonalInfo.
                if (t == null || TextUtils.isEmpty(t.first) || TextUtils.isEmpty(t.second))
                    (mView as ThirdPartDataView).onPersonalInfoEmpty()
                else
                    (mView as ThirdPartDataView).showPersonalInfo(t.first, t.second)
            }

            override fun onCompleted() {
            }

            override fun onError(e: Throwable?) {
                dismissLoading()
                // Both cache and network failures end here, and the message passed to the view may
                // be null.
                e?.printStackTrace()
                (mView as ThirdPartDataView).onPersonalInfoError(e?.message)
            }
        })
    }

    override fun submitData(position: Int,
                            dataChannel: ThirdPartData.DataChannel,
                            dataType: ThirdPartData.DataType,
                            taskId: String,
                            octopusParam: OctopusParam) {
        showLoading("")
        // Argument order must match the service method's parameters: token, identity code, channel
        // name, type name, mobile, passbackarams, real name, task id.
        ApiClient.getService().submitThirdPartData(UserManager.getInstance().getToken(),
                octopusParam.identityCode,
                dataChannel.name,
                dataType.name,
                octopusParam.mobile,
                octopusParam.passbackarams,
                octopusParam.realName,
                taskId)
                .compose(mView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<ResponseBody>() {
                    override fun onNext(t: ResponseBody?) {
                        // Any response body counts as success; its content is not read.
                        dismissLoading()
                        (mView as ThirdPartDataView).onSubmitSuccess(position, dataType)
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        dismissLoading()
                        e?.printStackTrace()
                        (mView as ThirdPartDataView).onSubmitError(e?.message)
                    }

                })
    }

    override fun loadChannelList() {
        ApiClient.getService().getThirdPartDataList(UserManager.getInstance().getToken())
                .compose(mView.bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Subscriber<ArrayList<ThirdPartDataItem>>() {
                    override fun onNext(t: ArrayList<ThirdPartDataItem>?) {
                        // An empty or null list is dropped without notice, so the view keeps
                        // whatever items it already shows.
                        if (t == null || t.isEmpty())
                            return

                        (mView as ThirdPartDataView).showDataItems(t)
                    }

                    override fun onCompleted() {
                    }

                    override fun onError(e: Throwable?) {
                        e?.printStackTrace()
                        (mView as ThirdPartDataView).onLoadDataItemsError(e?.message)
                    }

                })
    }
}
