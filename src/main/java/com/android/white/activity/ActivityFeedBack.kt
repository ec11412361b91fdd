/*
 * Feedback: an empty field is refused; a filled one goes to the mail app as the body.
 */
package com.android.white.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.EditText
import com.android.white.ExtensionView
import com.choryan.quan.videowzproject.R

class ActivityFeedBack : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_feedback)
        requireViewById<View>(R.id.btnBack).setOnClickListener { finish() }
        requireViewById<View>(R.id.btnSubmit).setOnClickListener {
            // The text is trimmed, so input made only of spaces counts as empty and gets the toast
            // instead of a mail.
            val text = requireViewById<EditText>(R.id.etFeedback).text.toString().trim()
            if (text.isEmpty()) {
                ExtensionView.toast(getString(R.string.feedback_empty))
            } else {
                // ACTION_SENDTO with a mailto: URI addresses the mail to the feedback_email string
                // and carries the text as EXTRA_TEXT. The page finishes right after handing the
                // mail off.
                startActivity(
                    Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.feedback_email)))
                        .putExtra(Intent.EXTRA_TEXT, text)
                )
                finish()
            }
        }
    }

    companion object {
        /**
         * Opens the page from a given context. No extras are passed.
         */
        fun startActivity(context: Context) {
            context.startActivity(Intent(context, ActivityFeedBack::class.java))
        }
    }
}
