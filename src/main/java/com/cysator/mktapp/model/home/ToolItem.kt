package com.cysator.mktapp.model.home

// 工具对象
data class ToolItem(val image: Int, val title: String, val content: String, @Transient var action: () -> Unit = {})
