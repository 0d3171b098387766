package com.cysator.mktapp.model.home

/**
 * 每日金价数据对象
 */
data class GoldDetailItem(
    val title: String,
    val buy_price: String,
    val sell_price: String
)
