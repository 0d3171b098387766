/*
 * Holds one company's quote (seven text fields and an optional image id) and makes it a Parcelable
 * so Android can pass it between components. writeToParcel writes the seven strings and then the
 * image, and the Parcel constructor reads them back in that same order, so any field change must
 * touch both.
 */
package com.cysator.mktapp.model.response

import android.os.Parcel
import android.os.Parcelable

/**
 * 公司列表-公司对象
 */
data class YTHJCompanyItem(
    val typename: String,
    val gold: String,
    val platinum: String,
    val goldbar: String,
    val unit: String,
    val date: String,
    val updatetime: String, // 更新时间
    var image: Int? = 0
):Parcelable{
    /**
     * A null string reads back as empty, and a null or non-Int image reads back as null rather
     * than the default 0.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readValue(Int::class.java.classLoader) as? Int
    ) {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(typename)
        parcel.writeString(gold)
        parcel.writeString(platinum)
        parcel.writeString(goldbar)
        parcel.writeString(unit)
        parcel.writeString(date)
        parcel.writeString(updatetime)
        parcel.writeValue(image)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<YTHJCompanyItem> {
        override fun createFromParcel(parcel: Parcel): YTHJCompanyItem {
            return YTHJCompanyItem(parcel)
        }

        override fun newArray(size: Int): Array<YTHJCompanyItem?> {
            return arrayOfNulls(size)
        }
    }
}
