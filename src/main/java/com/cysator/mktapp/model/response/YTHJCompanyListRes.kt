package com.cysator.mktapp.model.response

/**
 * 金价公司 data 包含的数据
 */
data class YTHJCompanyListRes(val list:List<YTHJCompanyItem>)
