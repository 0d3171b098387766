/*
 * Keeps one news article as a Room row in news_items. newsId is the local key that Room generates
 * on insert, while id is the article's number from the website. isRead and isLike are var so they
 * can change after loading. The object can also be written to a Parcel and rebuilt from it, field
 * by field in a fixed order.
 */
package com.cysator.mktapp.database.item

import android.os.Parcel
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * 自己的新闻数据对象
 */
@Entity(tableName = "news_items")
data class NewsItem(@PrimaryKey(autoGenerate = true) val newsId: Long = 0,
                    val summary: String,  //摘要
                    val image: String,  //图片
                    val star: Int,  //推荐星
                    val author: String,  //作者
                    var isRead: Boolean,  //是否读过
                    val ctime: Long,  //创建时间
                    val id: Int,  //新闻id(网站)
                    val tag: String,  //标签
                    val source: String,  //来源
                    val title: String,
                    val keyword: String,  //关键字
                    val views: Int,  //浏览数
                    var isLike: Boolean  //是否喜欢
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(newsId)
        out.writeString(summary)
        out.writeString(image)
        out.writeInt(star)
        out.writeString(author)
        // Booleans are stored as Int 1 or 0, and createFromParcel maps any non-zero value back to
        // true.
        out.writeInt(if (isRead) 1 else 0)
        out.writeLong(ctime)
        out.writeInt(id)
        out.writeString(tag)
        out.writeString(source)
        out.writeString(title)
        out.writeString(keyword)
        out.writeInt(views)
        out.writeInt(if (isLike) 1 else 0)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NewsItem> = Creator()
    }

    class Creator : Parcelable.Creator<NewsItem> {
        override fun createFromParcel(parcel: Parcel): NewsItem {
            // Reads in exactly the order writeToParcel wrote. Each !! throws if a null string is
            // read, which writeToParcel never produces because every string field is non-null.
            return NewsItem(parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readLong(),
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt() != 0
            )
        }

        /**
         * Returns an array of nulls of the requested size.
         */
        override fun newArray(size: Int): Array<NewsItem?> {
            return arrayOfNulls(size)
        }
    }
}
