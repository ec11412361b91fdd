/*
 * Snapshots a view, crops the bottom centre of a bitmap, and saves a bitmap to the gallery.
 */
package com.android.white.util

import android.content.ContentValues
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.net.Uri
import android.provider.MediaStore
import android.view.View

object UtilImage {
    fun viewToBitmap(view: View): Bitmap {
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        return bitmap
    }

    /** The width x height piece at the bottom centre, or null when that size does not fit. */
    fun cropBottomCenterBitmap(bitmap: Bitmap, width: Int, height: Int): Bitmap? {
        if (width <= 0 || height <= 0 || width > bitmap.width || height > bitmap.height) return null
        return Bitmap.createBitmap(bitmap, (bitmap.width - width) / 2, bitmap.height - height, width, height)
    }

    fun saveBitmapToGallery(context: Context, bitmap: Bitmap): Uri? {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, "flower_${System.currentTimeMillis()}.png")
            put(MediaStore.Images.Media.MIME_TYPE, "image/png")
        }
        return try {
            val uri = context.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                ?: return null
            context.contentResolver.openOutputStream(uri)?.use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                ?: return null
            uri
        } catch (e: Exception) {
            null
        }
    }
}
