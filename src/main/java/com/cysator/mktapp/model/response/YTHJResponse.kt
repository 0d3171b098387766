/*
 * A general reply that carries a status code, with optional data and message that default to null.
 */
package com.cysator.mktapp.model.response

data class YTHJResponse(
    val data: String? = null,
    val code: Int,
    var message: String? = null
)
