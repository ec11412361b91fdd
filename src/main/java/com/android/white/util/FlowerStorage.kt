/*
 * Keeps the saved flower arrangements in SharedPreferences as a JSON array, with a counter so
 * that ids never repeat.
 */
package com.android.white.util

import android.content.Context
import com.example.flowerarrangement.data.FlowerArrangement
import org.json.JSONArray
import org.json.JSONObject

object FlowerStorage {
    private const val KEY_LIST = "arrangements"
    private const val KEY_ID = "next_id"

    private fun prefs(context: Context) = context.getSharedPreferences("flower_storage", Context.MODE_PRIVATE)

    /**
     * Reads the stored counter, which starts at 1, writes back one more and returns the value
     * read. On a fresh store, calls return 1, 2, 3 and so on. apply writes to disk later, but the
     * in-memory preferences change at once, so the next call sees the new value.
     */
    fun generateId(context: Context): Int {
        val id = prefs(context).getInt(KEY_ID, 1)
        prefs(context).edit().putInt(KEY_ID, id + 1).apply()
        return id
    }

    /**
     * Parses the whole stored list and appends an object with id, imageUri and flowerResIds. It
     * then writes the full array back under the same key.
     */
    fun saveArrangement(context: Context, arrangement: FlowerArrangement) {
        val array = JSONArray(prefs(context).getString(KEY_LIST, "[]"))
        array.put(
            JSONObject().put("id", arrangement.id).put("imageUri", arrangement.imageUri)
                .put("flowerResIds", JSONArray(arrangement.flowerResIds))
        )
        prefs(context).edit().putString(KEY_LIST, array.toString()).apply()
    }

    /**
     * Rebuilds the arrangements in stored order. When nothing has been saved, the "[]" default
     * gives an empty list.
     */
    fun getArrangements(context: Context): List<FlowerArrangement> {
        val array = JSONArray(prefs(context).getString(KEY_LIST, "[]"))
        return (0 until array.length()).map {
            val item = array.getJSONObject(it)
            val ids = item.getJSONArray("flowerResIds")
            FlowerArrangement(item.getInt("id"), item.getString("imageUri"), (0 until ids.length()).map(ids::getInt))
        }
    }
}
