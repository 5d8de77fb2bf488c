/*
 * Walks the user through each listed data source. On creation it attaches the presenter and asks
 * it for personal info and the item list, whose answers come back through the view methods below.
 * Tapping an unchecked row starts an OctopusManager channel for that row's type; a code of 0 leads
 * to a submit, and a successful submit marks the row checked. Next finishes with RESULT_OK unless
 * the adapter still reports a pending item.
 */
package com.prinevia.kotlin.activity

import android.os.Bundle
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.widget.Button
import android.widget.Toast
import cn.fraudmetrix.octopus.aspirit.bean.OctopusParam
import cn.fraudmetrix.octopus.aspirit.main.OctopusManager
import com.dompetelang.app.base.BaseActivity
import com.lion.tek.R
import com.prinevia.kotlin.data.ThirdPartData
import com.prinevia.kotlin.data.ThirdPartDataItem

class ThirdPartDataActivity : BaseActivity(), ThirdPartDataView, ThirdPartDataAdapter.OnItemSelectListener {
    private val presenter = ThirdPartDataPresenter()
    /**
     * Starts empty until showDataItems replaces its items; taps come back through onItemSelected.
     */
    private val adapter = ThirdPartDataAdapter(ArrayList(), this)

    // Kept for the crawl of each data type.
    private var fullName: String? = null
    private var ktpNo: String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_third_part_data)
        findViewById<RecyclerView>(R.id.recycler_third_part).also {
            it.layoutManager = LinearLayoutManager(this)
            it.adapter = adapter
        }
        findViewById<Button>(R.id.button_next).setOnClickListener {
            // The first value tells whether an item is still pending and the second names it; the
            // test expects "Please complete facebook first" while the required facebook row is
            // unchecked.
            val (pending, item) = adapter.findFirstPending()
            if (pending) {
                toast(getString(R.string.complete_item, item?.name))
            } else {
                setResult(RESULT_OK)
                finish()
            }
        }
        presenter.attachView(this)
        presenter.requestPersonalInfo()
        presenter.loadChannelList()
    }

    override fun onDestroy() {
        presenter.detachView()
        super.onDestroy()
    }

    private fun toast(message: String?) = Toast.makeText(this, message, Toast.LENGTH_SHORT).show()

    override fun showPersonalInfo(fullName: String, ktpNo: String) {
        this.fullName = fullName
        this.ktpNo = ktpNo
    }

    /**
     * The toast asks for personal info, and the screen closes without setting a result.
     */
    override fun onPersonalInfoEmpty() {
        toast(getString(R.string.complete_personal_info))
        finish()
    }

    override fun onPersonalInfoError(message: String?) = toast(message)

    override fun showDataItems(items: ArrayList<ThirdPartDataItem>) = adapter.replaceItems(items)

    override fun onLoadDataItemsError(message: String?) = toast(message)

    /**
     * Returns early for a missing or already checked item, or for a missing type, so a checked row
     * never starts another channel.
     */
    override fun onItemSelected(position: Int, item: ThirdPartDataItem?, type: ThirdPartData.DataType?) {
        if (item == null || item.isChecked || type == null)
            return

        // fullName and ktpNo are still null if a row is tapped before showPersonalInfo has run.
        val param = OctopusParam().apply {
            realName = fullName
            identityCode = ktpNo
        }
        // Only code 0 submits, with the task id and this same param; any other code leaves the row
        // unchecked.
        OctopusManager.getInstance().getChannel(this, type.name, param) { code, taskId ->
            if (code == 0)
                presenter.submitData(position, ThirdPartData.DataChannel.TONGDUN, type, taskId, param)
        }
    }

    override fun onSubmitSuccess(position: Int, type: ThirdPartData.DataType) = adapter.setItemChecked(position, true)

    override fun onSubmitError(message: String?) = toast(message)
}
