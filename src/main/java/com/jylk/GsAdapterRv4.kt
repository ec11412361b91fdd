/*
 * Shelf rows: each shows the arrangement's saved image.
 */
package com.jylk

import android.net.Uri
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.choryan.quan.videowzproject.R
import com.example.flowerarrangement.data.FlowerArrangement

class GsAdapterRv4 : BaseQuickAdapter<FlowerArrangement, BaseViewHolder>(R.layout.item_shelf) {
    override fun convert(holder: BaseViewHolder, item: FlowerArrangement) {
        holder.getView<ImageView>(R.id.img).setImageURI(Uri.parse(item.imageUri))
    }
}
