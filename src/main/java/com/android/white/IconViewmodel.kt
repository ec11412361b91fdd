/*
 * Shared through the activity: holds the coin count, which updateCoin publishes.
 */
package com.android.white

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class IconViewmodel : ViewModel() {
    private var count = 0
    val coin = MutableLiveData<Int>()

    fun updateCoin() {
        coin.value = count
    }
}
