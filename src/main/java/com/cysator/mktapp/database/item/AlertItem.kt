/*
 * Room entity for a price alert row that also implements Parcelable by hand, so it can be put into
 * Intents or Bundles. writeToParcel and Creator.createFromParcel must keep the same order and
 * types: id, product, type, rise price, fall price.
 */
package com.cysator.mktapp.database.item

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "alert_items")
data class AlertItem(
    @PrimaryKey(autoGenerate = true) val id: Long = 0,
    var product: String,
    var type: Int,
    var risePrice: Double,
    var fallPrice: Double
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(id)
        out.writeString(product)
        out.writeInt(type)
        out.writeDouble(risePrice)
        out.writeDouble(fallPrice)
    }
    class Creator: Parcelable.Creator<AlertItem> {
        override fun createFromParcel(parcel: Parcel): AlertItem {
            return AlertItem(
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble())
        }

        override fun newArray(size: Int): Array<AlertItem?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AlertItem> = Creator()
    }
}
