/*
 * One quiz question: the topic, its four options and the right answer, equal to one option.
 */
package com.android.white.bean

data class JLSSLBean(
    val topic: String,
    val answer: String,
    val answer1: String,
    val answer2: String,
    val answer3: String,
    val answer4: String,
)
