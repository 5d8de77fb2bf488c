/*
 * The third-party data screen and its presenter talk through these: three requests go one way, and
 * each has success and error callbacks coming back, plus onPersonalInfoEmpty.
 */
package com.prinevia.kotlin.activity

import cn.fraudmetrix.octopus.aspirit.bean.OctopusParam
import com.dompetelang.app.base.BaseView
import com.prinevia.kotlin.data.ThirdPartData
import com.prinevia.kotlin.data.ThirdPartDataItem

interface ThirdPartDataContract {
    fun requestPersonalInfo()

    /**
     * position comes back in onSubmitSuccess, so the activity marks the row that was tapped.
     */
    fun submitData(position: Int,
                   dataChannel: ThirdPartData.DataChannel,
                   dataType: ThirdPartData.DataType,
                   taskId: String,
                   octopusParam: OctopusParam)

    fun loadChannelList()
}

interface ThirdPartDataView : BaseView {
    fun showPersonalInfo(fullName: String, ktpNo: String)

    fun onPersonalInfoEmpty()

    fun onPersonalInfoError(message: String?)

    fun showDataItems(items: ArrayList<ThirdPartDataItem>)

    fun onLoadDataItemsError(message: String?)

    fun onSubmitSuccess(position: Int, type: ThirdPartData.DataType)

    fun onSubmitError(message: String?)
}
