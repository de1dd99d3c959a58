/*
 * Carries one goods item's id, name and price through an Android Parcel so it can be put in an
 * intent. The Parcel constructor and writeToParcel move the three strings in one fixed sequence,
 * and CREATOR is what the platform calls to rebuild the object on the other side.
 */
package zenvoza.cloudpick.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A goods item handed to the goods detail screen as an intent extra.
 */
public class Goods implements Parcelable {

    private String goodsId;
    private String goodsName;
    private String goodsPrice;

    public Goods() {
    }

    protected Goods(Parcel in) {
        // Reads in the order writeToParcel writes.
        goodsId = in.readString();
        goodsName = in.readString();
        goodsPrice = in.readString();
    }

    /**
     * The platform finds this static field by name when it unparcels a Goods; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<Goods> CREATOR = new Creator<Goods>() {
        @Override
        public Goods createFromParcel(Parcel in) {
            return new Goods(in);
        }

        @Override
        public Goods[] newArray(int size) {
            return new Goods[size];
        }
    };

    /**
     * A field added to the class must be written here and read in the constructor at the same
     * position, or every later string lands in the wrong field.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(goodsId);
        dest.writeString(goodsName);
        dest.writeString(goodsPrice);
    }

    @Override
    public int describeContents() {
        // 0 means the parcel holds no file descriptors.
        return 0;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }
}
