/*
 * Paging parameters that default to page 1 with 20 items per page.
 */
package com.peldeto.kkai.business.entity

data class BasePageParams(
    /**
     * 当前页码
     */
    var page : Int = 1,
    /**
     * 每页条数
     */
    var size : Int = 20
)
