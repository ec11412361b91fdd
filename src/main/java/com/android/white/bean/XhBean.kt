/*
 * One colour row of the LED sign tab, as a "#RRGGBB" string.
 */
package com.android.white.bean

data class XhBean(val color: String)
