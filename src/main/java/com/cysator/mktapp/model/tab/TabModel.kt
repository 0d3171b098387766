package com.cysator.mktapp.model.tab

/**
 * 底部标签对象：标题、未选中图标、选中图标
 */
data class TabModel(val title: String, val unactiveImage: Int, val activeImage: Int)
