/*
 * Ad settings for an app id; the display switch and the region flag both default to false.
 */
package com.peldeto.kkai.business.entity

data class ADConfig (

    // 在线参数获取appId
    var appId: String? = null,

    // 广告开关：true-开启广告展示；false-关闭广告展示
    var switchStatus: Boolean = false,

    // 是否登录IP属于本app所面向区域
    var isOfAppRegion: Boolean = false

)
