package com.cysator.mktapp.model.account

/**
 * 账户信息
 */
data class YTHJAccount(
    val image: Int?,
    val phone: String,
    val password: String
)
