/*
 * Loads the store list from a CMS placeholder and parses it into StoreInfo.Info objects. getShops
 * posts the placeholder id and channel asynchronously and checks the reply code. It then pulls the
 * data field out of the raw result JSON and decodes it with Gson. Every outcome reaches the
 * ShopAction through handler.post: ok with the list, or fail for a transport error, a non-success
 * code or a result that cannot be parsed.
 */
package zenvoza.cloudpick.controller;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import zenvoza.cloudpick.base.BaseActivity;
import zenvoza.cloudpick.base.BaseController;
import zenvoza.cloudpick.model.StoreInfo;
import zenvoza.cloudpick.utils.Constants;
import zenvoza.cloudpick.utils.Constants2;
import zenvoza.cloudpick.utils.http.Callback;
import zenvoza.cloudpick.utils.http.Requests;
import zenvoza.cloudpick.utils.http.Response;

public class ShopListController extends BaseController {
    public ShopListController(BaseActivity activity) {
        super(activity);
    }

    public void getShops(final ShopAction shopAction) {
        showLoading();

        // LinkedHashMap keeps the parameters in insertion order: placeholder id, then channel.
        Map<String, String> params = new LinkedHashMap<>();
        params.put("cmsPlaceholderId", Constants2.storelist_id);
        params.put("channel", Constants2.CHANNEL);
        Requests.postAsync(Constants2.URL_SHPS,
                params, new Callback<Response>() {
                    @Override
                    public void error(Exception e) {
                        hideLoading();
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                shopAction.fail();
                            }
                        });
                    }

                    @Override
                    public void ok(Response response) {
                        // The indicator is hidden before any parsing, so it clears even when
                        // parsing later fails.
                        hideLoading();
                        try {
                            if (!Constants.RESP_SUCCESS.equals(response.getCode())) {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        shopAction.fail();
                                    }
                                });
                                return;
                            }
                            // The raw result string is parsed as a JSON object and its data member
                            // read as a string; getString throws when data is absent, and the
                            // catch below turns that into fail.
                            JSONObject jsons = new JSONObject(response.getResult());
                            String result = jsons.getString("data");
                            Gson gson = new Gson();
                            // The TypeToken carries the generic element type, so Gson builds
                            // StoreInfo.Info objects instead of generic maps.
                            ArrayList<StoreInfo.Info> list = gson.fromJson(result, new TypeToken<ArrayList<StoreInfo.Info>>() {
                            }.getType());

                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    shopAction.ok(list);
                                }
                            });
                        } catch (Exception e) {
                            // A result that does not parse reports fail().
                            e.printStackTrace();
                            handler.post(new Runnable() {
                                @Override
                                public void run() {
                                    shopAction.fail();
                                }
                            });
                        }
                    }
                });

    }

    public interface ShopAction {
        /**
         * ok receives the parsed list; fail carries no reason, so the three failure kinds look the
         * same to the caller.
         */
        void ok(ArrayList<StoreInfo.Info> result);

        void fail();
    }
}
