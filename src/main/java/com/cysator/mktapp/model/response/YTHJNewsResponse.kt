/*
 * Wraps a news list reply: a status code, its description text and the NewsItem entries.
 */
package com.cysator.mktapp.model.response

import com.cysator.mktapp.database.item.NewsItem

data class YTHJNewsResponse(
    val code: Int,
    val code_desc: String,
    val ch_msg: List<NewsItem>
)
