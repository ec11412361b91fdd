/*
 * Binds each XhBean to a row. The image gets the bean's colour string as its background, and the
 * container uses bw_bg_item3 only when the row's position equals selPos, otherwise bw_bg_item5.
 */
package com.android.white.adapter

import android.graphics.Color
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.android.white.bean.XhBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.choryan.quan.videowzproject.R
import kotlin.properties.Delegates

class AdapterBw2(layoutResId: Int = R.layout.bw_item3, data: MutableList<XhBean>? = null) :
    BaseQuickAdapter<XhBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Starts at -1, which matches no row. Its observer is empty, so a new value changes a row only
     * when that row is bound again.
     */
    var selPos: Int by Delegates.observable(-1) { _, _, _ ->
    }

    override fun convert(holder: BaseViewHolder, item: XhBean) {
        val img = holder.getView<ImageView>(R.id.img)
        val cos = holder.getView<ConstraintLayout>(R.id.cos)

        if (selPos == holder.absoluteAdapterPosition) {
            cos.setBackgroundResource(R.drawable.bw_bg_item3)
        } else {
            cos.setBackgroundResource(R.drawable.bw_bg_item5)
        }
        img.setBackgroundColor(Color.parseColor(item.color))
    }
}
