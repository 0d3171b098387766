/*
 * Room entity for one dated calendar entry with an optional gain or loss text, also Parcelable by
 * hand. Every field has a default, so an empty entry can be built. The write and read sides must
 * keep the order id, year, month, day, gainOrLoss, or the fields will shift when read back.
 */
package com.cysator.mktapp.database.item

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "calendar_items")
data class CalendarItem(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    var year: Int = 0,
    var month: Int = 0,
    var day: Int = 0,
    var gainOrLoss: String? = null
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeInt(year)
        out.writeInt(month)
        out.writeInt(day)
        // gainOrLoss may be null; writeString stores the null and readString returns it, so no
        // null check is needed on read.
        out.writeString(gainOrLoss)
    }

    class Creator: Parcelable.Creator<CalendarItem> {
        override fun createFromParcel(parcel: Parcel): CalendarItem {
            return CalendarItem(
                parcel.readLong(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readInt(),
                parcel.readString()
            )
        }

        override fun newArray(size: Int): Array<CalendarItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object{
        @JvmField
        val CREATOR: Parcelable.Creator<CalendarItem> = Creator()
    }
}
