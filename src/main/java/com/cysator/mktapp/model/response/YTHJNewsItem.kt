/*
 * Holds one news entry as plain data; isRead and isLike are var, so they can change after the item
 * is built.
 */
package com.cysator.mktapp.model.response

data class YTHJNewsItem(
    val summary: String,
    val image: String,
    val star: Int,
    val author: String,
    var isRead: Boolean,
    val ctime: Long,
    val id: Int,
    val tag: String,
    val source: String,
    val title: String,
    val keyword: String,
    val views: Int,
    var isLike: Boolean
)
