/*
 * Shows a list of third-party data items, each row with a type icon, a name and a status button,
 * and reports row or button taps to an optional listener. Callers drive its state: replaceItems
 * swaps in a newly loaded list and setItemChecked marks one item done and redraws its row.
 * findFirstPending tells callers which required item still needs completing. A null item list is
 * treated as empty.
 */
package com.prinevia.kotlin.activity

import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import com.lion.tek.R
import com.prinevia.kotlin.data.ThirdPartData
import com.prinevia.kotlin.data.ThirdPartDataItem
import kotlin.Pair

class ThirdPartDataAdapter(
        private var items: ArrayList<ThirdPartDataItem>?,
        private val listener: OnItemSelectListener?
) : RecyclerView.Adapter<ThirdPartDataAdapter.ThirdPartDataViewHolder>() {
    class ThirdPartDataViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    interface OnItemSelectListener {
        fun onItemSelected(position: Int, item: ThirdPartDataItem?, type: ThirdPartData.DataType?)
    }

    override fun getItemCount() = items?.size ?: 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ThirdPartDataViewHolder {
        return LayoutInflater.from(parent.context)
                .inflate(R.layout.item_tongdun, parent, false)
                .let {
                    ThirdPartDataViewHolder(it)
                }
    }

    // First required item that has not been completed yet
    fun findFirstPending(): Pair<Boolean, ThirdPartDataItem?> {
        // Returns (true, item) for the first item in list order that is required and unchecked. An
        // empty or null list, or one whose required items are all checked, yields (false, null).
        items?.forEach {
            if (!it.isChecked && it.isRequired)
                return Pair(true, it)
        }

        return Pair(false, null)
    }

    fun setItemChecked(position: Int, checked: Boolean) {
        if (items == null)
            return

        // The position must lie inside the list; the row is redrawn even when the item at it is
        // null.
        items?.get(position)?.apply {
            this.isChecked = checked
        }

        notifyItemChanged(position)
    }

    override fun onBindViewHolder(holder: ThirdPartDataViewHolder, position: Int) {
        val item = items?.get(position)
        val type = ThirdPartData.DataType.fromName(item?.name)

        holder.itemView.findViewById<TextView>(com.dompetelang.R.id.textview_tongdun)
                .let {
                    it.text = item?.name
                    val drawable = type?.drawableRes?.let { resId ->
                        ContextCompat.getDrawable(it.context, resId)
                    }?.apply {
                        // setCompoundDrawables draws nothing without bounds, so each icon is sized
                        // to its minimum width and height.
                        setBounds(Rect(0, 0, minimumWidth, minimumHeight))
                    }

                    it.setCompoundDrawables(drawable, null, null, null)
                }

        val btnLeft = holder.itemView.findViewById<Button>(com.dompetelang.R.id.button_tongdun)

        // A checked item shows the selected state with no label, and an unchecked one shows the
        // required or optional label. A null item leaves the button as it was.
        when (item?.isChecked) {
            true -> {
                btnLeft.isSelected = true
                btnLeft.text = null
            }

            false -> {
                btnLeft.isSelected = false
                btnLeft.text = null
                btnLeft.setText(
                        if (item.isRequired) R.string.required
                        else R.string.optional
                )
            }

            null -> {}
        }

        btnLeft.setOnClickListener {
            listener?.onItemSelected(position, item, type)
        }

        holder.itemView.setOnClickListener {
            listener?.onItemSelected(position, item, type)
        }
    }

    fun replaceItems(newItems: ArrayList<ThirdPartDataItem>?) {
        if (newItems == null)
            return

        items?.clear()
        items?.addAll(newItems)
        notifyDataSetChanged()
    }
}
