package zenvoza.cloudpick.controller;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.Coupon;
import zenvoza.cloudpick.model.User;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

/**
 * Loads the user's coupons. Parcelable so the coupon pages can receive it in their arguments; it
 * holds no state, so a copy made from a Parcel works the same.
 */
public class CouponController extends BaseController implements Parcelable {

    public CouponController(BaseActivity activity) {
        super(activity);
    }

    /**
     * 获取卡券列表。Blocks, so call it off the main thread.
     *
     * @param type "list" (unused), "used" or "outoftime" (expired)
     * @return the coupons, or null when the request failed
     */
    @SuppressWarnings("unchecked")
    public ArrayList<Coupon> getCoupons(String type) {
        String url = String.format(Constants.URL_GET_COUPON, User.getUser().getUserId(), type);
        Map<String, String> params = new HashMap<>();
        params.put("channel", Constants2.CHANNEL);
        try {
            Response<ArrayList<Coupon>> response = (Response<ArrayList<Coupon>>) Requests.get(url, params,
                    new TypeToken<Response<ArrayList<Coupon>>>() {
                    }.getType());
            if (response == null || !response.isSuccess()) {
                return null;
            }
            return response.getData() != null ? response.getData() : new ArrayList<Coupon>();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    public static final Creator<CouponController> CREATOR = new Creator<CouponController>() {
        @Override
        public CouponController createFromParcel(Parcel source) {
            return new CouponController(null);
        }

        @Override
        public CouponController[] newArray(int size) {
            return new CouponController[size];
        }
    };
}
