/*
 * Reads an ApiEnum's question bank, the asset "<name>.json": an array of objects with topic,
 * answer and four options.
 */
package com.android.white.util

import android.content.Context
import com.android.white.ApiEnum
import com.android.white.bean.JLSSLBean
import org.json.JSONArray

object DataUtlis {
    fun getDataAnswer1(context: Context, api: ApiEnum, count: Int): List<JLSSLBean> {
        val text = context.assets.open(api.name + ".json").bufferedReader().use { it.readText() }
        val array = JSONArray(text)
        return (0 until minOf(count, array.length())).map {
            val item = array.getJSONObject(it)
            val options = item.getJSONArray("options")
            JLSSLBean(
                item.getString("topic"), item.getString("answer"), options.getString(0),
                options.getString(1), options.getString(2), options.getString(3)
            )
        }
    }
}
