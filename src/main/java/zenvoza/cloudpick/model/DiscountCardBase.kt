/*
 * Carries a discount card and its list of flow records between Android components by flattening
 * them into a Parcel. writeToParcel writes the fields in a fixed order, and the nested Creator
 * reads them back in exactly that order, so the two must change together. Strings go in as is.
 * Nullable numbers, booleans and the list are each preceded by an int flag, 1 for present and 0
 * for null. Each Flow record is written by its own writeToParcel and read back through
 * Flow.CREATOR.
 */
package zenvoza.cloudpick.model

import android.os.Parcel
import android.os.Parcelable

data class DiscountCardBase (
        var message: String? = "",
        var cardName: String? = "",
        var cardDesc: String? = "",
        var bgImgUrl: String? = null,
        var capital: String? = null,
        var code: String? = null,
        var effectTime: Long? = null,
        var expireTime: Long? = null,
        var flowList: MutableList<Flow?>? = null,
        var success: Boolean? = null
) : Parcelable {
    /**
     * Every field is a nullable String, so plain writeString/readString round-trips null without
     * extra flags.
     */
    data class Flow (
            var amount: String? = null,
            var cardId: String? = null,
            var cardName: String? = null,
            var cardType: String? = null, 	//卡类型
            var flowDate: String? = null,
            var orderId: String? = null,	//订单号
            var spareAmount: String? = null,
            var type: String? = null, //类型
            var typeDesc: String? = null,
            var userId: String? = null) : Parcelable{
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(amount)
            parcel.writeString(cardId)
            parcel.writeString(cardName)
            parcel.writeString(cardType)
            parcel.writeString(flowDate)
            parcel.writeString(orderId)
            parcel.writeString(spareAmount)
            parcel.writeString(type)
            parcel.writeString(typeDesc)
            parcel.writeString(userId)
        }

        override fun describeContents(): Int {
            return 0
        }

        class Creator : Parcelable.Creator<Flow> {
            override fun createFromParcel(parcel: Parcel): Flow {
                // Arguments are read positionally and match the constructor order, which matches
                // the write order above, so reordering fields or writes silently swaps values.
                return Flow(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(),
                        parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString())
            }

            override fun newArray(size: Int): Array<Flow?> {
                return arrayOfNulls(size)
            }

        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Flow> = Creator()
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(message)
        parcel.writeString(cardName)
        parcel.writeString(cardDesc)
        parcel.writeString(bgImgUrl)
        parcel.writeString(capital)
        parcel.writeString(code)
        // A null effectTime writes just 0; a value such as 1000 writes 1 and then the long 1000.
        if (effectTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(effectTime!!)
        }else{
            parcel.writeInt(0)
        }


        if (expireTime != null) {
            parcel.writeInt(1)
            parcel.writeLong(expireTime!!)
        }else{
            parcel.writeInt(0)
        }

        // For example, a list [flowA, null] writes 1, then 2, then 1 followed by flowA's ten
        // strings, then 0.
        if (flowList != null) {
            parcel.writeInt(1)
            parcel.writeInt(flowList!!.size)
            flowList?.forEach {
                if (it != null) {
                    parcel.writeInt(1)
                    // Flow's own writer is called with flags 0, and its strings follow the item
                    // flag directly with no type header.
                    it.writeToParcel(parcel, 0)
                }else{
                    parcel.writeInt(0)
                }
            }
        }else{
            parcel.writeInt(0)
        }

        // A present success costs two ints, 1 then 1 or 0, while null costs one int 0.
        if (success != null) {
            parcel.writeInt(1)
            parcel.writeInt(if (success!!) 1 else 0)
        }else{
            parcel.writeInt(0)
        }


    }

    class Creator : Parcelable.Creator<DiscountCardBase> {
        /**
         * Each read consumes the next values in the parcel, so this sequence must mirror
         * writeToParcel step for step.
         */
        override fun createFromParcel(parcel: Parcel): DiscountCardBase {
            var message = parcel.readString()
            var cardName = parcel.readString()
            var cardDesc = parcel.readString()
            var bgImgUrl = parcel.readString()
            var capital =parcel.readString()
            var code = parcel.readString()
            var effectTime: Long?
            if (parcel.readInt()!=0) {
                effectTime = parcel.readLong()
            }else{
                effectTime = null
            }

            var expireTime: Long?
            if (parcel.readInt()!=0) {
                expireTime = parcel.readLong()
            }else{
                expireTime = null
            }

            // presence flag, then size, then each item with its own presence flag
            var flowList: MutableList<Flow?>?
            if (parcel.readInt() != 0) {
                val flowSize = parcel.readInt()
                // The size read from the parcel is used as the initial capacity, so a negative
                // size from a malformed parcel makes ArrayList throw IllegalArgumentException.
                val list = ArrayList<Flow?>(flowSize)
                for (i in 0 until flowSize) {
                    var  flow: Flow?
                    if (parcel.readInt()!=0) {
                        flow = Flow.CREATOR.createFromParcel(parcel)
                    }else{
                        flow = null
                    }
                    list.add(flow)
                }
                flowList = list
            }else {
                flowList = null
            }

            var success: Boolean?
            if (parcel.readInt()!=0) {
                // Any nonzero int reads back as true, not only 1.
                success = parcel.readInt() != 0
            }else{
                success = null
            }

            // Values are passed explicitly, so a null message or cardName stays null here instead
            // of taking the empty-string defaults.
            return DiscountCardBase(message, cardName, cardDesc, bgImgUrl, capital, code, effectTime, expireTime, flowList, success)
        }

        override fun newArray(size: Int): Array<DiscountCardBase?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<DiscountCardBase> = Creator()
    }

}
