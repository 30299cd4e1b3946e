package com.peldeto.kkai.utils

import com.peldeto.kkai.R

/**
 * The placeholder and error image for pictures loaded with Glide.
 */
fun imageBackground(): Int = R.mipmap.ic_launcher
