/*
 * Holds a banner's carousel speed, title and list of entries, and copies them by hand into and out
 * of an Android Parcel. Each writeToParcel writes fields in a fixed order, and the matching
 * Creator reads them back in that same order, so any change to one side must be made on the other
 * or later fields shift. The outer writer writes each non-null entry inline, and the outer reader
 * reads it back through Data.CREATOR.
 */
package zenvoza.cloudpick.model

import android.os.Parcel
import android.os.Parcelable

data class BannerBean(
    var carouselSpeed: String? = null,
    var `data`: List<Data?>? = null,
    var title: String? = null
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(carouselSpeed)
        // List is written as a presence flag, its size, then a presence flag before each element
        val list = `data`
        if (list != null) {
            parcel.writeInt(1)
            parcel.writeInt(list.size)
            for (item in list) {
                if (item != null) {
                    parcel.writeInt(1)
                    // Written inline after its flag, so the reader must read the flag before
                    // calling Data.CREATOR.
                    item.writeToParcel(parcel, 0)
                } else {
                    parcel.writeInt(0)
                }
            }
        } else {
            parcel.writeInt(0)
        }
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    data class Data(
        var img: String? = null,
        var sortNo: Int? = null,
        var title: String? = null
    ) : Parcelable {

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(img)
            // Nullable int is written as a presence flag followed by the value
            val value = sortNo
            if (value != null) {
                parcel.writeInt(1)
                parcel.writeInt(value)
            } else {
                parcel.writeInt(0)
            }
            parcel.writeString(title)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Data> {
            override fun createFromParcel(parcel: Parcel): Data {
                // Arguments are evaluated in write order: img, then the sortNo flag, then the
                // value only if the flag is non-zero (1 then 5 gives sortNo 5, 0 gives null), then
                // title.
                return Data(
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() else null,
                    parcel.readString()
                )
            }

            override fun newArray(size: Int): Array<Data?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Data> = Creator()
        }

    }

    class Creator : Parcelable.Creator<BannerBean> {
        override fun createFromParcel(parcel: Parcel): BannerBean {
            val carouselSpeed = parcel.readString()
            var list: ArrayList<Data?>? = null
            // A zero flag keeps the list null, unlike flag 1 with count 0, which gives an empty
            // list.
            if (parcel.readInt() != 0) {
                var count = parcel.readInt()
                list = ArrayList(count)
                while (count != 0) {
                    // Each element has its own presence flag, so null entries keep their
                    // positions.
                    list.add(if (parcel.readInt() != 0) Data.CREATOR.createFromParcel(parcel) else null)
                    count--
                }
            }
            val title = parcel.readString()
            return BannerBean(carouselSpeed, list, title)
        }

        override fun newArray(size: Int): Array<BannerBean?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<BannerBean> = Creator()
    }

}
