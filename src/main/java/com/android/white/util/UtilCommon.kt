/*
 * Opens the terms of use and the privacy policy, kept in strings.xml, in the browser.
 */
package com.android.white.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.choryan.quan.videowzproject.R

object UtilCommon {
    fun openTermOfUse(context: Context?) = open(context, R.string.url_terms)

    fun openPrivacy(context: Context?) = open(context, R.string.url_privacy)

    private fun open(context: Context?, url: Int) {
        context ?: return
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(context.getString(url))))
    }
}
