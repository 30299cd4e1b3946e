/*
 * Extension functions that start Glide loads into an ImageView, or into any View's background,
 * from a path string, a Uri or a resource id, with disk caching off unless the caller picks a
 * strategy. Most return early on a null or blank path, then build one request chain that picks a
 * size override, center crop with rounded corners or a circle crop, and placeholder or error
 * drawables. Three of them load a raw bitmap into their own target instead, to blur it, to set it
 * as a background, or to resize the view to the bitmap's aspect ratio. The functions share no
 * state, and each call is independent.
 */
package com.peldeto.kkai.utils

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.net.Uri
import android.view.View
import android.widget.ImageView

import com.blankj.utilcode.util.ConvertUtils
import com.blankj.utilcode.util.ImageUtils
import com.blankj.utilcode.util.ScreenUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.peldeto.kkai.R

/**
 * 高度160显示图片
 */
fun ImageView.loadImgSizeUrl(imgPath: String?, height: Int = 160) {
    // run returns the if's Unit for any non-null path, so the elvis return fires only for null,
    // while a blank path such as "  " returns from inside run; "a.jpg" goes on to the load.
    imgPath?.run {
        if (isBlank()) return
    } ?: return
    Glide.with(this)
        .load(imgPath)
        .override(-1, height)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(this)
}

/**
 * 加载圆图
 */
fun ImageView.loadImgCircularUrl(imgPath: String?, roundingRadius: Int = 1) {
    imgPath?.run {
        if (isBlank()) return
    } ?: return
    // CircleCrop is applied as the bitmap transform, so the result is always circular.
    Glide.with(this)
        .load(imgPath)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(this)
}

/**
 * 加载圆图
 */
fun ImageView.loadImgCircularUrl(imgPath: String?, isColor: Boolean) {
    imgPath?.run {
        if (isBlank()) return
    } ?: return
    // The same drawable from imageBackground() is shown while loading and after a failed load, so
    // a failure looks the same as a pending load.
    Glide.with(this)
        .load(imgPath)
        .placeholder(imageBackground())//加载成功之前占位图
        .error(imageBackground())//加载错误之后的错误图
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .apply(RequestOptions.bitmapTransform(CircleCrop()))
        .into(this)
}


/**
 * 显示图片圈角
 */
fun ImageView.loadImgUrls(imgPath: String?, roundingRadius: Int = 1) {
    imgPath?.run {
        if (isBlank()) return
    } ?: return
    Glide.with(this.context)
        .load(imgPath)
        .transform(CenterCrop(), RoundedCorners(roundingRadius))
        .diskCacheStrategy(DiskCacheStrategy.NONE)//关闭相关缓存
        .into(this)
}

/**
 * 加载背景图
 */
fun ImageView.loadImgUrlBg(
    imgPath: String?,
    roundingRadius: Int = 1,
    cache: DiskCacheStrategy = DiskCacheStrategy.NONE
) {
    imgPath?.run {
        if (isBlank()) return
    } ?: return
    Glide.with(this.context)
        .load(imgPath)
        .transform(CenterCrop(), RoundedCorners(roundingRadius))
        .diskCacheStrategy(cache)
        .placeholder(imageBackground())//加载成功之前占位图
        .error(imageBackground())//加载错误之后的错误图
        .into(this)
}

/**
 * 显示图片
 */
fun ImageView.loadImgUrlChat(imgPath: Uri, roundingRadius: Int = 1) {
    // No empty check is done here because the Uri parameter cannot be null.
    Glide.with(this.context)
        .load(imgPath)
        .transform(CenterCrop(), RoundedCorners(roundingRadius))
        .diskCacheStrategy(DiskCacheStrategy.NONE)//关闭相关缓存
        .placeholder(R.mipmap.ic_launcher)//加载成功之前占位图
        .error(R.mipmap.ic_launcher)//加载错误之后的错误图
        .diskCacheStrategy(DiskCacheStrategy.NONE)//关闭相关缓存
        .into(this)
}

/**
 * 显示图片
 */
fun ImageView.loadImgUrlChat(imgPath: String, roundingRadius: Int = 1) {
    // The launcher icon is shown both while loading and on error, including for an empty string.
    Glide.with(this.context)
        .load(imgPath)
        .transform(CenterCrop(), RoundedCorners(roundingRadius))
        .diskCacheStrategy(DiskCacheStrategy.NONE)//关闭相关缓存
        .placeholder(R.mipmap.ic_launcher)//加载成功之前占位图
        .error(R.mipmap.ic_launcher)//加载错误之后的错误图
        .diskCacheStrategy(DiskCacheStrategy.NONE)//关闭相关缓存
        .into(this)
}

/**
 * 压缩图片加载
 */
fun ImageView.loadImgUrlCompress(imgPath: String?, roundingRadius: Int = 1) {
    imgPath?.run {
        if (isBlank()) return
    } ?: return
    Glide.with(this.context)
        .load(imgPath)
        .transform(CenterCrop(), RoundedCorners(roundingRadius))
        .override(220, 300)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(this)
}

/**
 * 显示高斯图片
 */
fun ImageView.loadGaussianBlurImgUrl(imgPath: String?) {
    imgPath?.run {
        if (isBlank()) return
    } ?: return
    // The view is kept in img because inside the anonymous target, this refers to the target.
    val img = this
    Glide.with(this.context)
        .asBitmap()
        .load(imgPath)
        .dontAnimate()
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .into(object : SimpleTarget<Bitmap>() {
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // Only the blurred bitmap, at radius 35, reaches the view, and it is set after the
                // load completes.
                img.setImageBitmap(ImageUtils.stackBlur(resource, 35))
            }
        })
}

/**
 * 加载图片可以自定义占位图
 */
fun ImageView.loadImgUrlPlaceholder(imgPath: String?, placeholder: Int = 0) {
    imgPath?.run {
        if (isBlank()) return
    } ?: return
    Glide.with(this)
        .load(imgPath)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .apply(RequestOptions.bitmapTransform(RoundedCorners(1)))//在glide加载图片之前设置图片的质量和显示处理
        .placeholder(placeholder)//加载成功之前占位图
        .into(this)
}

/**
 * 加载本地资源图片
 */
fun ImageView.loadImgResource(imgResource: Int, roundingRadius: Int = 1) {
    Glide.with(this)
        .load(imgResource)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .apply(RequestOptions.bitmapTransform(RoundedCorners(roundingRadius)))//在glide加载图片之前设置图片的质量和显示处理
        .into(this)
}

/**
 * 设置背景图片
 */
fun View.setBackground(imgPath: String?) {
    // Only a null path is skipped here; a blank string still starts a request.
    imgPath?.run {
        Glide.with(context)
            .asBitmap()
            .load(imgPath)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .dontAnimate()
            .into(object : CustomTarget<Bitmap>() {
                override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                    // The bitmap is wrapped as a Drawable so it can serve as the view's
                    // background.
                    this@setBackground.background = ConvertUtils.bitmap2Drawable(resource)
                }

                // The bitmap goes back to Glide when the request is cleared, so the background
                // lets go of it.
                override fun onLoadCleared(placeholder: Drawable?) {
                    this@setBackground.background = placeholder
                }
            })
    }
}

/**
 * 加载本地图片
 */
fun ImageView.loadPath(imgPath: String, width: Int = ScreenUtils.getScreenWidth()) {
    //asBitmap 获取原始图片大小
    Glide.with(this)
        .asBitmap()
        .diskCacheStrategy(DiskCacheStrategy.NONE)//关闭相关缓存
        .skipMemoryCache(true)//关闭内存缓存
        .load(imgPath)
        .into(object : CustomTarget<Bitmap>() {
            // The view's size is changed only once the bitmap has arrived, because the aspect
            // ratio is known only then.
            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                // 获取图片真实的宽高比例
                val layoutParams = layoutParams
                // The width defaults to the screen width at the time of the call.
                layoutParams.width = width
                // The height keeps the bitmap's aspect ratio and is computed in float so the
                // fraction is not lost; a 1000 by 500 bitmap at width 1080 gives 0.5 × 1080 = 540.
                layoutParams.height = (resource.height.toFloat() / resource.width * width).toInt()
                // The changed params are assigned back to the view so that it lays out again at
                // the new size.
                this@loadPath.layoutParams = layoutParams
                setImageBitmap(resource)
            }

            // The bitmap goes back to Glide when the request is cleared, so the view lets go of it.
            override fun onLoadCleared(placeholder: Drawable?) {
                setImageDrawable(placeholder)
            }
        })
}
