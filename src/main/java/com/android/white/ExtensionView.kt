/*
 * Shows toasts with the application context, which the launcher activity sets at its start.
 */
package com.android.white

import android.annotation.SuppressLint
import android.content.Context
import android.widget.Toast

@SuppressLint("StaticFieldLeak")
object ExtensionView {
    lateinit var context: Context

    fun toast(msg: String) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show()
    }
}
