package com.cysator.mktapp.model.home

/**
 * 功能对象
 */
data class HomeItem(val image: Int?, val text: String, val type: Int = 0, val action: () -> Unit = {})
