/*
 * Shelf rows: each shows the arrangement's saved image, or none when it cannot be read.
 */
package com.jylk

import android.graphics.BitmapFactory
import android.net.Uri
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.choryan.quan.videowzproject.R
import com.example.flowerarrangement.data.FlowerArrangement

class GsAdapterRv4 : BaseQuickAdapter<FlowerArrangement, BaseViewHolder>(R.layout.item_shelf) {
    override fun convert(holder: BaseViewHolder, item: FlowerArrangement) {
        // The image is decoded each time a row is bound. A URI that cannot be parsed or opened, or
        // any exception, yields null. setImageBitmap(null) then clears the row, so a recycled row
        // does not keep an older picture.
        val image = runCatching {
            context.contentResolver.openInputStream(Uri.parse(item.imageUri))?.use { BitmapFactory.decodeStream(it) }
        }.getOrNull()
        holder.getView<ImageView>(R.id.img).setImageBitmap(image)
    }
}
