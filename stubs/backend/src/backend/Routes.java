// Replacement for the app's backend, which can't be had: the endpoints, by the paths of the app's
// Constants (Host prefix stripped) and the literal URLs of its controllers. Each reply is computed
// from the request and the Store's state.
package backend;

import static backend.Store.arr;
import static backend.Store.fmt;
import static backend.Store.list;
import static backend.Store.money;
import static backend.Store.ms;
import static backend.Store.now;
import static backend.Store.num;
import static backend.Store.obj;
import static backend.Store.ok;
import static backend.Store.page;
import static backend.Store.pick;
import static backend.Store.put;
import static backend.Store.str;
import static backend.Store.yuan;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer.Fail;
import backend.BackendServer.Raw;
import backend.BackendServer.Req;

final class Routes {

    private static final String CP = "/cloudpick/rest/api/v1", OP = "/cloudpick/rest/operator/api/v1",
            FBK = OP + "/fbk", ERP = "/erp/rest/api/v1", EOP = "/erp/rest/operator/api/v1";
    /** A 1x1 PNG: the image host's placeholder for every picture. */
    private static final byte[] PNG = java.util.Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mP8z8DwHwAFBQIAX8jx0gAAAABJRU5ErkJggg==");

    private final BackendServer s;
    private final Store st;

    Routes(BackendServer s, Store st) {
        this.s = s;
        this.st = st;
    }

    void register() {
        login();
        home();
        orders();
        payMethods();
        balanceAndCards();
        pointsAndCoupons();
        feedback();
        faces();
        mine();
    }

    private static Fail fail(String code, String message) {
        return new Fail(code, message);
    }

    private String uid(Req r) {
        return str(st.user(r), "userId");
    }

    /** The row of the table with that id if it belongs to the user, else a "not found" failure. */
    private JsonObject own(JsonObject u, String table, String idField, String id, String what) {
        JsonObject o = st.find(table, idField, id);
        if (o == null || !str(o, "userId").equals(str(u, "userId"))) throw fail("2404", "This " + what + " was not found.");
        return o;
    }

    private static List<JsonObject> newestFirst(List<JsonObject> l, String timeField) {
        l.sort((a, b) -> str(b, timeField).compareTo(str(a, timeField)));
        return l;
    }

    private static String enc(String v) {
        try {
            return URLEncoder.encode(v, "UTF-8");
        } catch (Exception e) {
            return v;
        }
    }

    // ================================================================ login, session, config, images

    private void login() {
        s.on("POST", CP + "/logon/sendsmsV2", r -> {
            String mobile = r.s("mobile", "phone");
            if (!mobile.matches("\\d{6,15}")) throw fail("1101", "Please enter a valid mobile number.");
            String code = String.format("%06d", st.rnd.nextInt(1000000));
            st.sms.put(mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + 5 * 60 * 1000)});
            // The verification code is only printed to the server console, unlike a real SMS
            // service, which would deliver it to the phone as a text message; a tester reads the
            // code from this log line.
            System.out.println("[backend] SMS to +" + r.s("regionCode") + " " + mobile + ": your verification code is " + code);
            return ok("message", "The verification code has been sent.");
        });
        s.on("POST", CP + "/logon/entry", r -> {
            String mobile = r.s("mobile", "phone"), code = r.s("code", "smsCode");
            if (mobile.isEmpty() || code.isEmpty()) throw fail("1102", "Please enter the mobile number and the code.");
            String[] sent = st.sms.get(mobile);
            if (sent == null || !sent[0].equals(code)) throw fail("1103", "The verification code is incorrect.");
            if (Long.parseLong(sent[1]) < System.currentTimeMillis()) {
                throw fail("1104", "The verification code has expired. Please request a new one.");
            }
            st.sms.remove(mobile);
            JsonObject u = st.find("users", "mobile", mobile);
            if (u == null) {
                u = obj("userId", st.id("U"), "mobile", mobile, "nickName", "", "picUrl", "", "regionCode", r.s("regionCode"));
                st.t("users").add(u);
            }
            if (!r.s("notification").isEmpty()) setting(u, "sms_notification", r.s("notification"));
            return ok("message", "Logged in.", "data", obj("token", st.login(u), "userId", str(u, "userId"),
                    "expiredIn", String.valueOf(Store.TOKEN_LIFETIME_S / (24 * 3600)), "userInfo", userInfo(u)));
        });
        s.on("POST", CP + "/logon/out", r -> {
            st.sessions.remove(r.token);
            return ok("message", "Logged out.");
        });
        s.on("POST", CP + "/user/*/device", r -> {
            JsonObject rec = new JsonObject();
            r.p.forEach(rec::add);
            put(rec, "userId", uid(r));
            st.deviceUploads.add(put(rec, "time", now()));
            return ok();
        });
        s.on("GET", "/sto/rest/admin/api/v1/cloud/cfg", r -> ok("cloudCfgList", obj("imgHost", r.host + "/img")));
        // The image host: a placeholder picture for any name under /img (goods: /img/goods/<goodsId>.png).
        for (String p : new String[]{"/img/*", "/img/*/*", "/img/*/*/*"}) s.on("GET", p, r -> new Raw(200, "image/png", PNG, null));
    }

    private static JsonObject userInfo(JsonObject u) {
        return pick(u, "userId", "mobile", "nickName", "picUrl");
    }

    private static void setting(JsonObject u, String key, String value) {
        if (!u.has("settings")) u.add("settings", new JsonObject());
        put(u.getAsJsonObject("settings"), key, value);
    }

    // ================================================================ home tab: QR, banner, shops, scan, coffee

    private void home() {
        s.on("GET", CP + "/logon/qrcode", r -> {
            JsonObject u = st.user(r);
            String userId = str(u, "userId");
            if (arr(u, "signed").size() == 0) throw fail("1001", "No payment method is bound. Please bind one to enter the shop.");
            if (st.hasUnpaidOrder(userId)) throw fail("1002", "You have an unpaid order. Please pay it first.");
            String code = "ZVE:" + userId + ":" + Long.toHexString(st.rnd.nextLong());
            st.entryCodes.put(userId, code);
            st.entryValidUntil.put(code, System.currentTimeMillis() + 3 * 60 * 1000);
            return ok("data", code);
        });
        s.on("*", CP + "/cms/content/query", r -> {
            List<JsonObject> l = st.filter("banners", null, null);
            l.sort((a, b) -> Long.compare(num(a, "sortNo"), num(b, "sortNo")));
            return cms(l);
        });
        s.on("*", "/store/rest/api/v1/cms/content/query", r -> {
            List<JsonObject> shops = new ArrayList<>();
            for (JsonObject o : st.filter("stores", null, null)) shops.add(pick(o, "name", "address", "imageUrl"));
            return cms(shops);
        });
        s.on("*", "/erp/rest/market/scan", r -> scan(st.user(r), r.s("qrcode", "qrCode", "code")));
        s.on("GET", CP + "/devicePurchase/*/goodsList", r -> {
            JsonArray goods = new JsonArray();
            for (JsonElement id : arr(device(r), "goods")) {
                JsonObject g = st.find("goods", "goodsId", id.getAsString());
                goods.add(put(pick(g, "goodsId", "goodsName"), "goodsPrice", num(g, "price")));
            }
            return ok("goodsList", goods);
        });
        s.on("POST", CP + "/devicePurchase/*/orderId", r -> {
            String cartId = st.id("D");
            st.t("carts").add(obj("cartId", cartId, "userId", uid(r), "deviceId", str(device(r), "deviceId")));
            return ok("deviceOrderId", cartId);
        });
        s.on("POST", CP + "/devicePurchase/*/createAndPay", r -> {
            JsonObject u = st.user(r), d = device(r), item = r.o("goodsItem");
            String goodsId = str(item, "goodsId"), cartId = r.s("cartId");
            if (!arr(d, "goods").contains(new JsonPrimitive(goodsId))) throw fail("3102", "Please choose a drink of this machine.");
            if (num(item, "goodsPrice") != st.price(item)) throw fail("3103", "The price of this drink has changed.");
            JsonObject cart = st.find("carts", "cartId", cartId);
            boolean useCart = cart != null && str(cart, "userId").equals(str(u, "userId")) && st.find("orders", "orderId", cartId) == null;
            JsonObject order = obj("orderId", useCart ? cartId : st.id("D"), "userId", str(u, "userId"), "storeId", str(d, "storeId"),
                    "orderType", "device", "deviceId", str(d, "deviceId"), "orderTime", now(), "orderStatus", "UNPAID",
                    "goods", list(Collections.singletonList(obj("goodsId", goodsId, "goodsNum", Math.max(1, num(item, "goodsNum"))))));
            st.t("orders").add(order);
            st.pay(u, order, "");
            return ok("message", "Order paid.", "data", obj("orderId", str(order, "orderId")));
        });
    }

    private JsonObject device(Req r) {
        return st.get("devices", "deviceId", r.v(0), "This machine is not known.");
    }

    /** The CMS shape: `result` is a JSON text {"data":[...]}; `data` holds the same list. */
    private static JsonObject cms(List<JsonObject> items) {
        JsonArray a = list(items);
        return ok("result", obj("data", a).toString(), "data", a);
    }

    /** What a code scanned in a shop does, decided by the seed's scan codes. */
    private JsonObject scan(JsonObject u, String code) {
        JsonObject sc = st.find("scanCodes", "code", code);
        String type = str(sc, "type"), userId = str(u, "userId");
        if ("checkin".equals(type)) {
            if (!st.checkins.add(userId + "|" + LocalDate.now())) throw fail("3002", "You have already checked in today. Come back tomorrow!");
            JsonArray cards = new JsonArray(), coupons = new JsonArray();
            for (JsonElement e : arr(sc, "coupons")) {
                coupons.add(put(pick(st.addCoupon(u, e.getAsJsonObject()), "couponName", "couponDesc", "showAmount"), "itemType", 1));
            }
            for (JsonElement e : arr(sc, "cards")) cards.add(obj("scence", str(addCard(u, e.getAsJsonObject()), "bgImgUrl"), "itemType", 0));
            String path = cards.size() > 0 && coupons.size() > 0 ? "coupons&cards" : cards.size() > 0 ? "cards" : "coupons";
            return ok("message", "Checked in.", "data", obj("path", "zenvoza://show/" + path, "cards", cards, "coupons", coupons));
        } else if ("device".equals(type)) {
            st.get("devices", "deviceId", str(sc, "deviceId"), "This machine is not known.");
            return ok("data", obj("path", "zenvoza://navigate/url", "param", pick(sc, "deviceId", "goodsId")));
        } else if ("rechargecode".equals(type)) {
            if (sc.has("usedBy")) throw fail("3003", "This recharge code has already been used.");
            put(sc, "usedBy", userId);
            put(addCard(u, sc.getAsJsonObject("card")), "source", "rechargecode");
            return ok("message", "Card added.", "data", obj("path", "zenvoza://show/rechargecode"));
        } else if ("redirect".equals(type)) {
            return ok("data", obj("path", "zenvoza://redirect/url", "url", enc(str(sc, "url")), "pageTitle", enc(str(sc, "title"))));
        }
        throw fail("3001", "This code is not recognised.");
    }

    /** Gives the user a stored-value card from a template {cardName, cardDesc, bgImgUrl, capital (cents), days, cardType}. */
    private JsonObject addCard(JsonObject u, JsonObject tpl) {
        long now = System.currentTimeMillis(), capital = num(tpl, "capital");
        JsonObject c = obj("cardId", st.id("K"), "userId", str(u, "userId"), "cardType", "02", "spare", capital, "status", 1,
                "effectTime", fmt(now), "expireTime", fmt(now + Math.max(1, num(tpl, "days")) * Store.DAY));
        for (String k : new String[]{"cardName", "cardDesc", "bgImgUrl", "capital", "cardType"}) if (tpl.has(k)) c.add(k, tpl.get(k));
        arr(c, "flows").add(obj("amount", capital, "flowDate", now(), "type", "02", "typeDesc", "Card received"));
        st.t("cards").add(c);
        return c;
    }

    // ================================================================ goods display, orders, comments

    private void orders() {
        s.on("GET", CP + "/goodsdisplay/store/list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : st.filter("stores", null, null)) a.add(put(pick(o, "storeId"), "storeName", str(o, "name")));
            return ok("gsdStoreList", a);
        });
        s.on("GET", CP + "/goodsdisplay/*/goodsTypes", r -> {
            st.get("stores", "storeId", r.v(0), "This shop is not known.");
            return ok("typeList", st.t("goodsTypes").deepCopy());
        });
        s.on("GET", CP + "/goodsdisplay/*/type/*/goodslist", r -> {
            st.get("stores", "storeId", r.v(0), "This shop is not known.");
            JsonArray a = new JsonArray();
            for (JsonObject g : st.filter("goods", "typeCode", r.v(1))) {
                JsonArray in = arr(g, "storeIds");
                if (in.size() == 0 || in.contains(new JsonPrimitive(r.v(0)))) a.add(put(pick(g, "goodsId", "goodsName"), "goodsPrice", money(num(g, "price"))));
            }
            return ok("goodsInfoList", a);
        });
        s.on("POST", CP + "/order/delete", r -> {
            JsonObject o = own(st.user(r), "orders", "orderId", r.s("orderId"), "order");
            if ("UNPAID".equals(str(o, "orderStatus"))) throw fail("3201", "An unpaid order cannot be deleted.");
            st.t("orders").remove(o);
            return ok("message", "Order deleted.");
        });
        s.on("GET", CP + "/order/*/info", r -> ok("data", orderView(own(st.user(r), "orders", "orderId", r.v(0), "order"))));
        s.on("GET", CP + "/order/*", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject o : st.filter("orders", "userId", uid(r))) all.add(orderView(o));
            return ok("data", list(page(newestFirst(all, "orderTime"), r, 10)), "total", all.size());
        });
        // GrabPay: /order/{id}/tryPay; bank card and top-ups: /trade/pay. Paid at once, or refused (stays unpaid).
        BackendServer.Handler pay = r -> {
            JsonObject u = st.user(r), o = own(u, "orders", "orderId", r.vars.isEmpty() ? r.s("orderId") : r.v(0), "order");
            st.pay(u, o, r.s("payType"));
            return ok("message", "Payment successful.", "data", obj("orderId", str(o, "orderId"), "status", "success"));
        };
        s.on("POST", CP + "/order/*/tryPay", pay);
        s.on("POST", CP + "/trade/pay", pay);
        s.on("*", EOP + "/market/display/search", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : arr(own(st.user(r), "orders", "orderId", r.s("orderId"), "order"), "discounts")) {
                JsonObject d = e.getAsJsonObject().deepCopy();
                put(d, "discountAmt", yuan(num(d, "discountCents"))).remove("discountCents");
                a.add(d);
            }
            return ok("data", a);
        });
        s.on("GET", CP + "/goods/comment/query", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : st.filter("comments", "goodsId", r.s("goodsId"))) all.add(pick(c, "score", "mobile", "comment", "gmtCreate"));
            return ok("data", list(page(newestFirst(all, "gmtCreate"), r, 20)), "total", all.size());
        });
        s.on("GET", CP + "/goods/comment/score/query", r -> {
            List<JsonObject> cs = st.filter("comments", "goodsId", r.s("goodsId"));
            float sum = 0;
            for (JsonObject c : cs) sum += num(c, "score");
            return ok("data", obj("commentScore", cs.isEmpty() ? 0 : Math.round(sum * 10 / cs.size()) / 10f, "commentNum", cs.size()));
        });
        s.on("POST", CP + "/goods/comment/insert", r -> {
            JsonObject u = st.user(r);
            int score = r.i("score", 0);
            if (score < 1 || score > 5) throw fail("3301", "Please give a rating of 1 to 5 stars.");
            st.get("goods", "goodsId", r.s("goodsId"), "This goods is not known.");
            st.t("comments").add(obj("goodsId", r.s("goodsId"), "userId", str(u, "userId"), "orderId", r.s("orderId"),
                    "mobile", str(u, "mobile"), "score", score, "comment", r.s("comment"), "gmtCreate", now()));
            return ok("message", "Thank you for your review.");
        });
    }

    /** An order as the app's Order bean reads it; `status` is "success" once paid (the top-up status check). */
    private JsonObject orderView(JsonObject o) {
        long[] a = st.amounts(o);
        JsonObject shop = st.find("stores", "storeId", str(o, "storeId")), v = pick(o, "orderId", "orderTime", "orderStatus",
                "orderType", "storeId", "payType", "payTime");
        JsonArray goods = new JsonArray();
        for (JsonElement e : arr(o, "goods")) {
            JsonObject line = e.getAsJsonObject(), g = st.find("goods", "goodsId", str(line, "goodsId"));
            String name = g != null ? str(g, "goodsName") : str(st.find("rechargeGoods", "goodsId", str(line, "goodsId")), "goodsDesc");
            goods.add(obj("goodsId", str(line, "goodsId"), "goodsName", name, "goodsPrice", yuan(st.price(line)),
                    "goodsNum", Math.max(1, num(line, "goodsNum"))));
        }
        String status = str(o, "orderStatus");
        return put(put(put(put(put(put(put(put(v, "status", "PAID".equals(status) ? "success" : status.toLowerCase()),
                "storeName", str(shop, "name")), "storeAddress", str(shop, "address")), "uen", str(shop, "uen")),
                "taxAmount", shop == null ? 0 : Math.round(a[2] * 9f / 109f) / 100f), "totalPrice", yuan(a[0])),
                "discountPrice", yuan(a[2])), "goodsList", goods);
    }

    // ================================================================ payment methods (GrabPay, Adyen)

    private void payMethods() {
        s.on("GET", CP + "/dut/*/list", r -> {
            JsonObject u = st.user(r);
            JsonArray a = new JsonArray();
            for (JsonElement e : arr(u, "signed")) {
                a.add(obj("payType", e.getAsString(), "signed", true, "defaultPayType", e.getAsString().equals(st.defaultPayType(u))));
            }
            return ok("data", a);
        });
        s.on("POST", CP + "/user/favor/payType/add", r -> {
            JsonObject u = st.user(r);
            if (!st.isSigned(u, r.s("payType"))) throw fail("4001", "This payment method is not bound.");
            put(u, "defaultPayType", r.s("payType").toLowerCase());
            return ok("message", "Default payment method saved.");
        });
        s.on("POST", CP + "/dut/unsign", r -> {
            JsonObject u = st.user(r);
            if (!st.isSigned(u, r.s("thirdType", "payType"))) throw fail("4001", "This payment method is not bound.");
            st.sign(u, r.s("thirdType", "payType"), false);
            return ok("message", "Payment method removed.");
        });
        s.on("GET", OP + "/mcp/arg/config/get", r -> {
            if (!"CHEERS_SDK_KEY".equals(r.s("key"))) throw fail("2404", "No such setting: " + r.s("key"));
            return ok("value", st.csePublicKey());
        });
        s.on("POST", CP + "/dut/sign", r -> {
            JsonObject u = st.user(r);
            String type = r.s("payType").isEmpty() ? "grabpay" : r.s("payType").toLowerCase();
            if (type.equals("grabpay")) {
                if (!st.provider("grabpay")) throw fail("5002", "GrabPay did not authorise the binding.");
                st.sign(u, "grabpay", true);
                return ok("message", "GrabPay is bound.", "data", obj("payType", "grabpay", "signed", true));
            }
            if (!type.equals("cheers_adyen")) throw fail("4003", "This payment method is not supported.");
            return ok("data", obj("signRequestInfo", adyenSign(u, r.o("extField"), r.host).toString()));
        });
        s.on("POST", CP + "/adyen/payments/details", r -> {
            JsonObject payload = r.o("payload"), details = payload.has("details") ? payload.getAsJsonObject("details") : new JsonObject();
            String ref = str(payload, "paymentData"), userId = st.pending3ds.get(ref);
            if (userId == null) throw fail("4004", "This card verification is not known.");
            if (userId.isEmpty()) throw fail("4006", "request already processed or in progress");
            if (!ref.equals(str(details, "redirectResult")) && !ref.equals(str(details, "MD")) && !ref.equals(str(details, "payload"))) {
                throw fail("4005", "The card verification failed.");
            }
            st.pending3ds.put(ref, "");
            if (st.adyenPending) return ok("message", "Card verification received.", "resultCode", "Received");
            st.sign(st.find("users", "userId", userId), "cheers_adyen", true);
            return ok("message", "Card bound.");
        });
        // The issuer's 3-D Secure page (stand-in): verifies at once and sends the shopper back to the app.
        s.on("GET", "/adyen/3ds", r -> {
            // The redirectResult passed back to the app is the reference itself, which
            // /adyen/payments/details then compares with paymentData. In Adyen's own redirect
            // flow, redirectResult is an opaque value that Adyen issues.
            String back = "adyencheckout://shop.example?redirectResult=" + enc(r.s("ref"));
            String html = "<html><body><p>Card verified.</p><a href=\"" + back + "\">Return to the app</a></body></html>";
            return new Raw(302, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8), back);
        });
        s.on("GET", CP + "/pay/payType/available", r -> ok("payTypeList", st.t("payTypes").deepCopy()));
        s.on("GET", CP + "/trade/list/pay/type", r -> ok("data", st.t("payTypes").deepCopy()));
    }

    /**
     * The Adyen stand-in: reads the encrypted card with the private key and checks it; refuses (the
     * default) or, when a test authorised it, asks for a 3-D Secure redirect.
     */
    private JsonObject adyenSign(JsonObject u, JsonObject ext, String host) {
        if (str(ext, "encryptedCardNumber").isEmpty() || str(ext, "encryptedSecurityCode").isEmpty()) {
            throw fail("4002", "The card data is incomplete.");
        }
        // The stub decrypts the encrypted card fields itself with its own key pair and then reads
        // the plain card number, expiry month and expiry year. With Adyen, client-encrypted card
        // data is decrypted only by Adyen, never by the merchant's server.
        String number = str(st.cseDecrypt(str(ext, "encryptedCardNumber")), "number").replace(" ", "");
        long month = num(st.cseDecrypt(str(ext, "encryptedExpiryMonth")), "expiryMonth");
        long year = num(st.cseDecrypt(str(ext, "encryptedExpiryYear")), "expiryYear");
        LocalDate today = LocalDate.now();
        String refusal = !luhn(number) || !number.matches("^(4|5[1-5]|2[2-7]).*") ? "Card number is not a valid Visa or Mastercard number"
                : year * 12 + month < today.getYear() * 12 + today.getMonthValue() ? "Expired Card"
                : !st.provider("cheers_adyen") ? "Refused" : null;
        if (refusal != null) return obj("resultCode", "Refused", "refusalReason", refusal);
        String ref = st.id("A");
        st.pending3ds.put(ref, str(u, "userId"));
        return obj("resultCode", "RedirectShopper", "action", obj("type", "redirect", "url", host + "/adyen/3ds?ref=" + ref,
                "paymentData", ref, "paymentMethodType", "scheme"));
    }

    private static boolean luhn(String n) {
        if (!n.matches("\\d{12,19}")) return false;
        int sum = 0;
        for (int i = 0; i < n.length(); i++) {
            int d = (n.charAt(n.length() - 1 - i) - '0') * (i % 2 + 1);
            sum += d > 9 ? d - 9 : d;
        }
        return sum % 10 == 0;
    }

    // ================================================================ balance, top-up, stored-value cards

    private void balanceAndCards() {
        s.on("GET", EOP + "/account/balance", r -> {
            JsonObject u = st.user(r);
            long capital = num(u, "capital"), bonus = num(u, "bonus");
            return ok("total", money(capital + bonus), "capital", money(capital), "bonus", money(bonus));
        });
        s.on("GET", EOP + "/account/flow", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject f : st.filter("balanceFlows", "userId", uid(r))) {
                all.add(put(put(pick(f, "flowDate", "typeDesc"), "amount", (num(f, "amount") > 0 ? "+" : "") + money(num(f, "amount"))),
                        "ext", f.has("capital") ? obj("capital", money(num(f, "capital")), "bonus", money(num(f, "bonus"))).toString() : ""));
            }
            return ok("cardFlowList", list(page(newestFirst(all, "flowDate"), r, 20)));
        });
        s.on("GET", ERP + "/market/goods/list", r -> {
            JsonObject couponMap = new JsonObject();
            JsonArray goods = new JsonArray();
            for (JsonObject g : st.filter("rechargeGoods", null, null)) {
                goods.add(put(pick(g, "goodsId", "goodsDesc"), "price", money(num(g, "price"))));
                if (g.has("couponName")) couponMap.add(str(g, "goodsId"), pick(g, "couponName"));
            }
            return ok("data", obj("couponMap", couponMap, "mktGoodsModels", goods));
        });
        s.on("POST", CP + "/trade/market/order", r -> {
            JsonArray info = r.a("goodsInfo");
            if (info.size() == 0) throw fail("3401", "Please choose a top-up amount.");
            String goodsId = str(info.get(0).getAsJsonObject(), "goodsId");
            st.get("rechargeGoods", "goodsId", goodsId, "This top-up is not offered.");
            JsonObject order = obj("orderId", st.id("R"), "userId", uid(r), "orderType", "recharge", "orderTime", now(),
                    "orderStatus", "UNPAID", "goods", list(Collections.singletonList(obj("goodsId", goodsId, "goodsNum", 1))));
            st.t("orders").add(order);
            return ok("data", pick(order, "orderId"));
        });
        s.on("GET", ERP + "/market/card/flow", r -> {
            JsonObject c = own(st.user(r), "cards", "cardId", r.s("cardId"), "card");
            List<JsonObject> flows = new ArrayList<>();
            for (JsonElement e : arr(c, "flows")) flows.add(cardFlow(c, e.getAsJsonObject()));
            return ok("spareAmount", money(num(c, "spare")), "cardFlows", list(page(newestFirst(flows, "flowDate"), r, 20)));
        });
        s.on("POST", ERP + "/market/card/switch/*", r -> {
            JsonObject c = own(st.user(r), "cards", "cardId", r.s("cardId"), "card");
            int status = r.i("status", -1);
            if (status != 0 && status != 1) throw fail("3501", "Unknown card status.");
            if (status == 1 && ms(str(c, "expireTime")) < System.currentTimeMillis()) throw fail("3502", "This card has expired.");
            put(c, "status", status);
            return ok("message", status == 1 ? "Card switched on." : "Card switched off.");
        });
        s.on("GET", ERP + "/market/card/*", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject c : st.filter("cards", "userId", uid(r))) {
                all.add(put(pick(c, "cardId", "cardName", "cardDesc", "bgImgUrl", "status", "cardType", "effectTime", "expireTime"),
                        "spareAmount", money(num(c, "spare"))));
            }
            return ok("data", list(page(all, r, 10)), "total", all.size());
        });
        s.on("GET", EOP + "/market/recharge_code/flow/list", r -> {
            JsonObject card = null;
            for (JsonObject c : st.filter("cards", "userId", uid(r))) if ("rechargecode".equals(str(c, "source"))) card = c;
            if (card == null) return ok("cardName", "", "cardDesc", "", "capital", "0.00", "flowList", new JsonArray());
            List<JsonObject> flows = new ArrayList<>();
            for (JsonElement e : arr(card, "flows")) {
                JsonObject f = cardFlow(card, e.getAsJsonObject());
                for (String k : new String[]{"cardId", "cardName", "userId"}) f.add(k, card.get(k));
                flows.add(put(f, "spareAmount", money(num(card, "spare"))));
            }
            return ok("cardName", str(card, "cardName"), "cardDesc", str(card, "cardDesc"), "bgImgUrl", str(card, "bgImgUrl"),
                    "capital", money(num(card, "capital")), "effectTime", ms(str(card, "effectTime")),
                    "expireTime", ms(str(card, "expireTime")), "flowList", list(page(newestFirst(flows, "flowDate"), r, 20)));
        });
    }

    private static JsonObject cardFlow(JsonObject card, JsonObject f) {
        return put(put(pick(f, "flowDate", "type", "typeDesc"), "amount", money(num(f, "amount"))), "cardType", str(card, "cardType"));
    }

    // ================================================================ points, coupons

    private void pointsAndCoupons() {
        s.on("GET", ERP + "/mkt/score/user", r -> ok("score", st.points(uid(r))));
        s.on("GET", ERP + "/mkt/score/getExpiringScore", r -> {
            long[] e = st.expiring(uid(r));
            return ok("expireScore", e[0], "expireScoreTime", e[1]);
        });
        s.on("GET", ERP + "/mkt/score/catelog/list", r -> ok("list", st.t("pointCatalogs").deepCopy()));
        s.on("GET", ERP + "/mkt/score/product/list", r -> {
            List<JsonObject> all = new ArrayList<>();
            long min = r.i("minScore", 0), max = r.i("maxScore", Integer.MAX_VALUE);
            for (JsonObject p : st.filter("pointProducts", r.s("catelogId").isEmpty() ? null : "catelogId", r.s("catelogId"))) {
                if (num(p, "score") >= min && num(p, "score") <= max) {
                    all.add(pick(p, "productId", "productName", "productTitle", "productDesc", "content", "indexImg", "score", "totalNum", "num"));
                }
            }
            return ok("productList", list(page(all, r, 10)), "count", all.size());
        });
        s.on("POST", ERP + "/mkt/score/exchange", r -> {
            JsonObject u = st.user(r), p = st.get("pointProducts", "productId", r.s("productId"), "This product is not known.");
            String userId = str(u, "userId");
            if (num(p, "totalNum") - num(p, "num") <= 0) throw fail("3601", "Sorry, this product is sold out.");
            if (st.points(userId) < num(p, "score")) throw fail("3602", "You do not have enough points for this product.");
            put(p, "num", num(p, "num") + 1);
            st.addPoints(userId, (int) -num(p, "score"), "Exchange " + str(p, "productName"));
            if (p.has("coupon")) st.addCoupon(u, p.getAsJsonObject("coupon"));
            JsonObject rec = pick(p, "productId", "productName", "indexImg");
            st.t("exchanges").add(put(put(put(rec, "userId", userId), "score", -num(p, "score")), "exchangeTime", now()));
            return ok("message", "Exchanged.");
        });
        s.on("GET", ERP + "/mkt/score/record/list", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject e : st.filter("exchanges", "userId", uid(r))) all.add(pick(e, "exchangeTime", "productName", "score", "indexImg"));
            return ok("count", all.size(), "recoedList", list(page(newestFirst(all, "exchangeTime"), r, 10)));
        });
        s.on("GET", ERP + "/mkt/score/flow", r -> {
            String from = r.s("startTime"), to = r.s("endTime");
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject f : st.filter("pointFlows", "userId", uid(r))) {
                String t = str(f, "scoreTime");
                if ((from.isEmpty() || t.compareTo(from) >= 0) && (to.isEmpty() || t.compareTo(to) <= 0)) {
                    all.add(put(pick(f, "scoreTime", "desc"), "score", str(f, "score")));
                }
            }
            return ok("count", all.size(), "mktScoreFlows", list(page(newestFirst(all, "scoreTime"), r, 20)));
        });
        s.on("GET", CP + "/coupon/*/*", r -> coupons(uid(r), r.v(1)));
        s.on("GET", ERP + "/market/coupon/*/list", r -> coupons(uid(r), "list"));
    }

    /** The user's coupons in one state: "list" (usable now), "used" or "outoftime" (expired unused). */
    private JsonObject coupons(String userId, String type) {
        JsonArray a = new JsonArray();
        for (JsonObject c : st.filter("coupons", "userId", userId)) {
            if (Store.couponState(c).equals(type)) {
                a.add(pick(c, "couponId", "couponName", "couponDesc", "showAmount", "fromDate", "toDate", "scence"));
            }
        }
        return ok("data", a);
    }

    // ================================================================ feedback and appeals

    private void feedback() {
        s.on("POST", FBK + "/feedback", r -> {
            if (r.s("feedbackDesc").isEmpty()) throw fail("3701", "Please describe your feedback.");
            if (!r.s("feedbackTypeId").matches("[1-4]")) throw fail("3702", "Please choose a feedback type.");
            addFeedback(uid(r), r.s("feedbackDesc"), r.s("feedbackTypeId"), r.s("orderId"));
            return ok("message", "Thank you for your feedback.");
        });
        s.on("GET", FBK + "/feedback", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (JsonObject f : st.filter("feedback", "userId", uid(r))) {
                int unread = 0;
                for (JsonElement e : arr(f, "replies")) {
                    if ("0".equals(str(e.getAsJsonObject(), "replyType")) && !e.getAsJsonObject().has("read")) unread++;
                }
                all.add(put(pick(f, "feedbackId", "feedbackDesc", "gmtCreate", "feedbackStatus", "feedbackTypeId", "orderId"),
                        "unreadMsgCount", String.valueOf(unread)));
            }
            return ok("feedbackList", list(newestFirst(all, "gmtCreate")));
        });
        s.on("GET", FBK + "/reply", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement e : arr(ownFeedback(r), "replies")) a.add(pick(e.getAsJsonObject(), "content", "replyType", "gmtCreate"));
            return ok("feedbackReplyList", a);
        });
        s.on("POST", FBK + "/reply", r -> {
            JsonObject f = ownFeedback(r);
            if ("D".equals(str(f, "feedbackStatus"))) throw fail("3703", "This feedback is closed.");
            if (r.s("content").isEmpty()) throw fail("3701", "Please write your reply.");
            arr(f, "replies").add(obj("content", r.s("content"), "replyType", "1", "gmtCreate", r.s("replyTime").isEmpty() ? now() : r.s("replyTime")));
            return ok("message", "Reply sent.");
        });
        s.on("POST", FBK + "/read", r -> {
            for (JsonElement e : arr(ownFeedback(r), "replies")) put(e.getAsJsonObject(), "read", true);
            return ok();
        });
        s.on("POST", FBK + "/closed", r -> {
            put(ownFeedback(r), "feedbackStatus", "D");
            return ok("message", "Feedback closed.");
        });
        s.on("POST", FBK + "/evaluate", r -> {
            JsonObject f = ownFeedback(r);
            int score = r.i("score", -1);
            if (score < 0 || score > 5) throw fail("3704", "Please rate from 0 to 5.");
            put(f, "score", score);
            return ok("message", "Thank you for your rating.");
        });
        s.on("POST", CP + "/feedback/insert", r -> {
            JsonObject o = own(st.user(r), "orders", "orderId", r.s("orderNo", "orderId"), "order");
            if (r.s("desc").isEmpty()) throw fail("3701", "Please describe the problem with this order.");
            put(addFeedback(uid(r), r.s("desc"), "3", str(o, "orderId")), "feedbackType", r.s("feedbackType"));
            return ok("message", "Your appeal has been received.");
        });
    }

    private JsonObject addFeedback(String userId, String desc, String typeId, String orderId) {
        JsonObject f = obj("feedbackId", st.id("F"), "userId", userId, "feedbackDesc", desc, "feedbackTypeId", typeId,
                "orderId", orderId, "feedbackStatus", "A", "gmtCreate", now(), "replies", new JsonArray());
        st.t("feedback").add(f);
        return f;
    }

    private JsonObject ownFeedback(Req r) {
        return own(st.user(r), "feedback", "feedbackId", r.s("feedbackId"), "feedback");
    }

    // ================================================================ face photos

    private void faces() {
        s.on("GET", "/sto/rest/api/v1/store/face", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject o : st.filter("stores", null, null)) {
                a.add(put(put(pick(o, "storeId", "name", "address", "latitude", "longitude"), "distanceStr", ""), "itemType", 0));
            }
            return ok("storeList", a);
        });
        // Object storage: the sign names a bucket and an authorization; the PUT of /<fileName> must carry it.
        s.on("GET", "/sto/rest/api/v1/resource/sign", r -> {
            st.user(r);
            String file = r.s("fileName").replaceFirst("^/+", ""), auth = "q-sign-" + Long.toHexString(st.rnd.nextLong());
            if (file.isEmpty()) throw fail("3801", "No file name.");
            st.uploadAuth.put(file, auth);
            return ok("bucket", "faces", "region", "local", "authorization", auth);
        });
        s.on("PUT", "/*", r -> {
            if (!r.v(0).isEmpty() && st.uploadAuth.containsKey(r.v(0)) && st.uploadAuth.get(r.v(0)).equals(r.authorization)) {
                st.uploads.put(r.v(0), r.body);
                return new Raw(200, "text/plain", new byte[0], null);
            }
            return new Raw(403, "text/plain", "Forbidden".getBytes(), null);
        });
        s.on("GET", "/faces/*", r -> st.uploads.containsKey(r.v(0)) ? new Raw(200, "image/jpeg", st.uploads.get(r.v(0)), null)
                : new Raw(404, "text/plain", "Not found".getBytes(), null));
        s.on("POST", CP + "/user/*/resource", r -> {
            String file = r.s("fileName");
            if (!st.uploads.containsKey(file)) throw fail("3802", "The photo has not been uploaded.");
            JsonObject face = obj("resourceId", st.id("P"), "userId", uid(r), "fileName", file,
                    "resourceUrl", r.host + "/faces/" + file, "desc", r.s("desc"), "resourceStoreList", new JsonArray());
            st.t("faces").add(face);
            return ok("data", obj("resourceId", str(face, "resourceId"), "resourceValue", file));
        });
        s.on("GET", CP + "/user/*/userFace", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject f : st.filter("faces", "userId", uid(r))) {
                a.add(put(pick(f, "resourceId", "resourceUrl", "fileName", "desc", "resourceStoreList"), "itemType", 0));
            }
            return ok("data", a);
        });
        s.on("POST", CP + "/sos/operation/apply/face/delete", r -> {
            st.t("faces").remove(own(st.user(r), "faces", "resourceId", r.s("faceId"), "photo"));
            return ok("message", "Photo deleted.");
        });
        s.on("POST", CP + "/sos/operation/apply/face/register", r -> {
            JsonArray stores = arr(own(st.user(r), "faces", "resourceId", r.s("faceId"), "photo"), "resourceStoreList"), ids = r.a("storeIds");
            if (ids.size() == 0) throw fail("3803", "Please choose at least one shop.");
            String applyId = st.id("AP");
            for (JsonElement id : ids) {
                st.get("stores", "storeId", id.getAsString(), "This shop is not known.");
                for (int i = stores.size() - 1; i >= 0; i--) {
                    if (str(stores.get(i).getAsJsonObject(), "storeId").equals(id.getAsString())) stores.remove(i);
                }
                stores.add(obj("storeId", id.getAsString(), "status", "00", "applyId", applyId));
            }
            st.applyPolls.put(applyId, 0);
            return ok("applyId", applyId);
        });
        // The face service answers BINDING to the first poll (to every poll while busy), then bound or failed per shop (acceptsFace).
        s.on("GET", CP + "/sos/operation/apply", r -> {
            String applyId = r.s("applyId");
            Integer polls = st.applyPolls.get(applyId);
            if (polls == null) throw fail("2404", "This request is not known.");
            st.applyPolls.put(applyId, polls + 1);
            if (polls == 0 || st.faceServiceBusy) return ok("status", "BINDING");
            List<String> refused = new ArrayList<>();
            for (JsonObject f : st.filter("faces", null, null)) {
                for (JsonElement e : arr(f, "resourceStoreList")) {
                    JsonObject b = e.getAsJsonObject(), shop = st.find("stores", "storeId", str(b, "storeId"));
                    if (!applyId.equals(str(b, "applyId"))) continue;
                    boolean takes = shop != null && shop.has("acceptsFace") && shop.get("acceptsFace").getAsBoolean();
                    put(b, "status", takes ? "02" : "01");
                    if (!takes) refused.add(str(shop, "name"));
                }
            }
            return refused.isEmpty() ? ok("status", "BIND_SUCCESS")
                    : ok("status", "BIND_FAIL", "result", String.join(", ", refused) + " does not take face entry.");
        });
    }

    // ================================================================ Mine tab, settings, version

    private void mine() {
        s.on("GET", CP + "/user/*/get", r -> ok("userInfo", userInfo(st.user(r))));
        s.on("GET", CP + "/user/settings/info", r -> settingsReply(st.user(r), r.s("argsKey")));
        s.on("POST", CP + "/user/settings/addOrUpdate", r -> {
            JsonObject u = st.user(r);
            if (!r.s("argsValue").matches("true|false")) throw fail("3901", "A setting is either on or off.");
            setting(u, r.s("argsKey"), r.s("argsValue"));
            return settingsReply(u, r.s("argsKey"));
        });
        BackendServer.Handler version = r -> {
            JsonObject v = st.cfg("version");
            String current = r.s("version");
            String force = current.isEmpty() || cmp(current, str(v, "highestVersion")) >= 0 ? "00"
                    : cmp(current, str(v, "minVersion")) < 0 ? "02" : "01";
            return ok("data", put(put(pick(v, "highestVersion", "downloadUrl", "apkLink"), "forceUpdate", force), "code", "0000"));
        };
        s.on("GET", "/cloudpick/rest/api/v2/app/version", version);
        s.on("GET", CP + "/cms/app/version", version);
    }

    private JsonObject settingsReply(JsonObject u, String key) {
        if (key.isEmpty()) throw fail("3902", "No setting named.");
        JsonObject set = u.has("settings") ? u.getAsJsonObject("settings") : new JsonObject();
        String value = set.has(key) ? str(set, key) : str(st.cfg("settingDefaults"), key);
        return ok("userSettingsDTO", obj("userId", str(u, "userId"), "argsKey", key, "argsValue", value.isEmpty() ? "true" : value,
                "argsDesc", key, "ext", ""));
    }

    /** Compares dotted version numbers. */
    private static int cmp(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? parse(x[i]) : 0, q = i < y.length ? parse(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
