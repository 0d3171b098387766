/*
 * Keeps one gold price history record as a Room row in history_items, where an id of 0 lets Room
 * generate the key on insert. The record can also be passed through a Parcel, written and read
 * back field by field in one fixed order: id, weight, price, time.
 */
package com.cysator.mktapp.database.item

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 黄金价格历史记录
 */
@Entity(tableName = "history_items")
data class HistoryItem(@PrimaryKey(autoGenerate = true) val id: Long = 0,
                  val weight: Int,  //重量
                  val price: Double,  //价格
                  val time: String  //记录时间
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Any change to this order must be copied into createFromParcel, because a Parcel stores no
     * field names.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(weight)
        out.writeDouble(price)
        out.writeString(time)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<HistoryItem> = Creator()
    }

    class Creator : Parcelable.Creator<HistoryItem> {
        override fun createFromParcel(parcel: Parcel): HistoryItem {
            return HistoryItem(parcel.readLong(),
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<HistoryItem?> {
            return arrayOfNulls(size)
        }

    }
}
