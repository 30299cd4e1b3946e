/*
 * Pairs a title with two icon values, one for the selected state.
 */
package com.peldeto.kkai.business.entity

data class PhotoType(
    var selectIcon: Int,
    var icon: Int,
    var title: String
)
