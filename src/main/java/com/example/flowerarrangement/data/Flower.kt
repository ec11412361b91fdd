/*
 * A flower of the DIY page: its drawable, position and whether it lies in the vase.
 */
package com.example.flowerarrangement.data

data class Flower(
    val id: Int,
    val resId: Int,
    var x: Float,
    var y: Float,
    var isInVase: Boolean = false,
)
