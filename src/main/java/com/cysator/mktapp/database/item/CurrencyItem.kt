/*
 * Plain value holder for currency code, name, png and pinyin strings.
 */
package com.cysator.mktapp.database.item

data class CurrencyItem(
    val currencyCode: String,       // 货币代码
    val currencyName: String,       // 货币名称
    val png: String,
    val pinyin: String
)
