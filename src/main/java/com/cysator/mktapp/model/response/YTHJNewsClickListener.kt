/*
 * Callback for a tap on one headline news item.
 */
package com.cysator.mktapp.model.response

import com.cysator.mktapp.database.item.NewsItem

/**
 * 头条新闻列表点击回调
 */
interface YTHJNewsClickListener {
    fun onClick(newsItem: NewsItem)
}
