/*
 * A saved arrangement: its snapshot in the gallery and the flowers it holds.
 */
package com.example.flowerarrangement.data

data class FlowerArrangement(
    val id: Int,
    val imageUri: String,
    val flowerResIds: List<Int>,
)
