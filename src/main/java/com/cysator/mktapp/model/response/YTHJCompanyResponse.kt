package com.cysator.mktapp.model.response

/**
 * 金价公司列表，最外层数据对象
 */
data class YTHJCompanyResponse(val code:Int,val msg:String,val data: YTHJCompanyListRes)
