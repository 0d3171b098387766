package com.cysator.mktapp.database.item

/**
 * 黄金数据
 */
data class GoldItem(
    val type: String,
    val typename: String,
    var price: String,
    val buyprice: String,
    val sellprice: String,
    val changequantity: String,
    val changepercent: String,
    var openingprice: String,
    val maxprice: String,
    val minprice: String,
    val lastclosingprice: String,
    val tradeamount: String,
    val unit: String,
    val updatetime: String)
