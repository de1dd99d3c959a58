// Replacement for the app's backend, which can't be had: the in-memory state (seeded from
// stubs/backend/seed.json) and the rules the endpoints share (logins, payments, points, balance).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.google.gson.stream.JsonReader;

import java.io.StringReader;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.SecureRandom;
import java.security.interfaces.RSAPublicKey;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import backend.BackendServer.Fail;
import backend.BackendServer.Req;

final class Store {

    static final long DAY = 24L * 3600 * 1000;
    static final long TOKEN_LIFETIME_S = 7 * 24 * 3600;
    /** Seed fields that may hold a day offset (e.g. -3 = three days ago) instead of a date. */
    private static final Set<String> TIME_FIELDS = new HashSet<>(java.util.Arrays.asList(
            "orderTime", "payTime", "scoreTime", "fromDate", "toDate", "gmtCreate", "flowDate",
            "exchangeTime", "effectTime", "expireTime", "time"));

    private final JsonObject tables;
    final SecureRandom rnd = new SecureRandom();
    /** mobile -> {code, valid-until ms} */
    final Map<String, String[]> sms = new HashMap<>();
    /** token -> {userId, valid-until ms} */
    final Map<String, String[]> sessions = new HashMap<>();
    final List<JsonObject> deviceUploads = new ArrayList<>();
    /** file name -> bytes stored by the object-storage PUT; file name -> its upload authorization */
    final Map<String, byte[]> uploads = new HashMap<>();
    final Map<String, String> uploadAuth = new HashMap<>();
    /** billing stand-ins: pay type -> pays/authorises (false unless a test switches it) */
    final Map<String, Boolean> approves = new HashMap<>();
    final Map<String, String> entryCodes = new HashMap<>();
    final Map<String, Long> entryValidUntil = new HashMap<>();
    final Set<String> checkins = new HashSet<>();
    /** applyId -> number of result polls answered; busy: every poll answers BINDING */
    final Map<String, Integer> applyPolls = new HashMap<>();
    boolean faceServiceBusy;
    /** Adyen 3-D Secure: paymentData reference -> userId ("" once finished); pending: details received, card not bound yet */
    final Map<String, String> pending3ds = new HashMap<>();
    boolean adyenPending;
    private KeyPair cseKey;
    private int seq = 1000;

    Store(String seedPath) {
        try {
            tables = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedPath)),
                    StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (Exception e) {
            throw new IllegalStateException("Cannot read the backend seed " + seedPath + ": " + e, e);
        }
        resolveTimes(tables);
    }

    private void resolveTimes(JsonElement e) {
        if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) resolveTimes(x);
        } else if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> en : e.getAsJsonObject().entrySet()) {
                JsonElement v = en.getValue();
                if (TIME_FIELDS.contains(en.getKey()) && v.isJsonPrimitive() && v.getAsJsonPrimitive().isNumber()) {
                    en.setValue(new JsonPrimitive(fmt(System.currentTimeMillis() + (long) (v.getAsDouble() * DAY))));
                } else {
                    resolveTimes(v);
                }
            }
        }
    }

    // ------------------------------------------------------------------ tables

    JsonArray t(String name) {
        if (!tables.has(name)) tables.add(name, new JsonArray());
        return tables.getAsJsonArray(name);
    }

    JsonObject cfg(String name) {
        return tables.has(name) ? tables.getAsJsonObject(name) : new JsonObject();
    }

    JsonObject find(String table, String field, String value) {
        for (JsonElement e : t(table)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    JsonObject get(String table, String field, String value, String notFound) {
        JsonObject o = find(table, field, value);
        if (o == null) throw new Fail("2404", notFound);
        return o;
    }

    List<JsonObject> filter(String table, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : t(table)) {
            if (field == null || (value != null && value.equals(str(e.getAsJsonObject(), field)))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    String id(String prefix) {
        return prefix + (++seq) + Integer.toString(rnd.nextInt(900) + 100);
    }

    // ------------------------------------------------------------------ small JSON/text helpers

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() || str(o, k).isEmpty() ? 0 : e.getAsLong();
    }

    static JsonArray arr(JsonObject o, String k) {
        if (!o.has(k) || !o.get(k).isJsonArray()) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    /** {"k1": v1, "k2": v2, ...} from alternating keys and values (String, Number, Boolean, JsonElement). */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static JsonObject put(JsonObject o, String k, Object v) {
        if (v instanceof JsonElement) o.add(k, (JsonElement) v);
        else if (v instanceof Number) o.addProperty(k, (Number) v);
        else if (v instanceof Boolean) o.addProperty(k, (Boolean) v);
        else if (v != null) o.addProperty(k, v.toString());
        return o;
    }

    /** A new object with the fields of o that are named (missing ones left out). */
    static JsonObject pick(JsonObject o, String... keys) {
        JsonObject out = new JsonObject();
        for (String k : keys) if (o != null && o.has(k)) out.add(k, o.get(k).deepCopy());
        return out;
    }

    static JsonArray list(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    /** The success envelope plus the fields. */
    static JsonObject ok(Object... kv) {
        JsonObject o = obj("code", "0000", "success", true, "message", "success");
        for (int i = 0; i + 1 < kv.length; i += 2) put(o, (String) kv[i], kv[i + 1]);
        return o;
    }

    static List<JsonObject> page(List<JsonObject> all, Req r, int defSize) {
        int num = Math.max(1, r.i("pageNum", 1)), size = Math.max(1, r.i("pageSize", defSize));
        int from = Math.min(all.size(), (num - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static String fmt(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    static long ms(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(time).getTime();
        } catch (Exception e) {
            return 0;
        }
    }

    static String now() {
        return fmt(System.currentTimeMillis());
    }

    /** Cents as "12.50". */
    static String money(long cents) {
        return (cents < 0 ? "-" : "") + Math.abs(cents) / 100 + "." + String.format("%02d", Math.abs(cents) % 100);
    }

    static float yuan(long cents) {
        return cents / 100f;
    }

    // ------------------------------------------------------------------ logins

    String userIdOf(String token) {
        String[] s = token == null ? null : sessions.get(token);
        if (s == null || Long.parseLong(s[1]) < System.currentTimeMillis()) return null;
        return s[0];
    }

    /** The logged-in user of the request (token header); refuses with 9001 when there is none. */
    JsonObject user(Req r) {
        String userId = userIdOf(r.token);
        JsonObject u = userId == null ? null : find("users", "userId", userId);
        if (u == null) throw new Fail("9001", "Your login has expired. Please log in again.");
        return u;
    }

    String login(JsonObject u) {
        String token = new BigInteger(130, rnd).toString(32);
        sessions.put(token, new String[]{str(u, "userId"), String.valueOf(System.currentTimeMillis() + TOKEN_LIFETIME_S * 1000)});
        return token;
    }

    // ------------------------------------------------------------------ payment methods and billing

    boolean isSigned(JsonObject u, String payType) {
        if (u == null) return false;
        for (JsonElement e : arr(u, "signed")) if (e.getAsString().equalsIgnoreCase(payType)) return true;
        return false;
    }

    void sign(JsonObject u, String payType, boolean on) {
        JsonArray a = arr(u, "signed");
        for (int i = a.size() - 1; i >= 0; i--) if (a.get(i).getAsString().equalsIgnoreCase(payType)) a.remove(i);
        if (on) a.add(payType);
        if (!on && payType.equalsIgnoreCase(str(u, "defaultPayType"))) u.remove("defaultPayType");
    }

    boolean provider(String payType) {
        return Boolean.TRUE.equals(approves.get(payType.toLowerCase()));
    }

    String payTypeDesc(String payType) {
        JsonObject p = find("payTypes", "payType", payType);
        return p == null ? payType : str(p, "payTypeDesc");
    }

    /** Amount of an order in cents: {total, discount, payable}. */
    long[] amounts(JsonObject order) {
        long total = 0, discount = 0;
        for (JsonElement e : arr(order, "goods")) {
            JsonObject g = e.getAsJsonObject();
            total += price(g) * Math.max(1, num(g, "goodsNum"));
        }
        for (JsonElement e : arr(order, "discounts")) discount += num(e.getAsJsonObject(), "discountCents");
        return new long[]{total, discount, Math.max(0, total - discount)};
    }

    /** Unit price in cents of an order line: from the goods tables. */
    long price(JsonObject line) {
        String id = str(line, "goodsId");
        JsonObject g = find("goods", "goodsId", id);
        if (g == null) g = find("rechargeGoods", "goodsId", id);
        return g == null ? 0 : num(g, "price");
    }

    /**
     * Charges an unpaid order of the user through the billing stand-in of the pay type (the user's
     * default signed type when none is given). Refusals throw; the order then stays unpaid.
     */
    void pay(JsonObject u, JsonObject order, String payType) {
        if (!"UNPAID".equals(str(order, "orderStatus"))) throw new Fail("3202", "This order has already been paid.");
        if (payType.isEmpty()) payType = defaultPayType(u);
        if (payType == null || !isSigned(u, payType)) {
            throw new Fail("1001", "No payment method is bound. Please bind one first.");
        }
        if (!provider(payType)) {
            throw new Fail("5001", payTypeDesc(payType) + " refused the payment. The order stays unpaid.");
        }
        long cents = amounts(order)[2];
        put(order, "orderStatus", "PAID");
        put(order, "payType", payType);
        put(order, "payTime", now());
        t("trades").add(obj("tradeNo", id("T"), "orderId", str(order, "orderId"), "userId", str(u, "userId"),
                "payType", payType, "amount", cents, "payTime", now(), "status", "success"));
        if ("recharge".equals(str(order, "orderType"))) {
            JsonObject g = find("rechargeGoods", "goodsId", str(arr(order, "goods").get(0).getAsJsonObject(), "goodsId"));
            long bonus = num(g, "bonus");
            put(u, "capital", num(u, "capital") + cents);
            put(u, "bonus", num(u, "bonus") + bonus);
            t("balanceFlows").add(obj("userId", str(u, "userId"), "flowDate", now(), "typeDesc", "Top-up",
                    "amount", cents + bonus, "capital", cents, "bonus", bonus));
            if (!str(g, "couponName").isEmpty()) {
                addCoupon(u, obj("couponName", str(g, "couponName"), "couponDesc", str(g, "couponDesc"),
                        "showAmount", str(g, "couponAmount"), "scence", "2", "days", 30));
            }
        } else if (cents >= 100) {
            addPoints(str(u, "userId"), (int) (cents / 100), "Purchase reward " + str(order, "orderId"));
        }
    }

    String defaultPayType(JsonObject u) {
        String d = str(u, "defaultPayType");
        if (!d.isEmpty() && isSigned(u, d)) return d;
        JsonArray a = arr(u, "signed");
        return a.size() == 0 ? null : a.get(0).getAsString();
    }

    boolean hasUnpaidOrder(String userId) {
        for (JsonObject o : filter("orders", "userId", userId)) {
            if ("UNPAID".equals(str(o, "orderStatus")) && !"recharge".equals(str(o, "orderType"))) return true;
        }
        return false;
    }

    // ------------------------------------------------------------------ points and coupons

    void addPoints(String userId, int score, String desc) {
        t("pointFlows").add(obj("userId", userId, "scoreTime", now(), "desc", desc, "score", score));
    }

    int points(String userId) {
        int sum = 0;
        for (JsonObject f : filter("pointFlows", "userId", userId)) sum += num(f, "score");
        return sum;
    }

    /**
     * Points expire a year after they are earned; spending uses the oldest first. Returns
     * {points expiring next, that day in ms} or {0, 0}.
     */
    long[] expiring(String userId) {
        List<JsonObject> flows = filter("pointFlows", "userId", userId);
        flows.sort((a, b) -> str(a, "scoreTime").compareTo(str(b, "scoreTime")));
        long spent = 0, now = System.currentTimeMillis();
        for (JsonObject f : flows) if (num(f, "score") < 0) spent -= num(f, "score");
        long nextDay = 0, amount = 0;
        for (JsonObject f : flows) {
            long s = num(f, "score");
            if (s <= 0) continue;
            long used = Math.min(s, spent);
            spent -= used;
            long left = s - used, expiry = ms(str(f, "scoreTime")) + 365 * DAY;
            if (left <= 0 || expiry <= now) continue;
            long day = expiry / DAY;
            if (nextDay == 0 || day < nextDay) {
                nextDay = day;
                amount = left;
            } else if (day == nextDay) {
                amount += left;
            }
        }
        return nextDay == 0 ? new long[]{0, 0} : new long[]{amount, nextDay * DAY};
    }

    /** Gives the user a coupon from a template {couponName, couponDesc, showAmount, scence, days}. */
    JsonObject addCoupon(JsonObject u, JsonObject tpl) {
        long now = System.currentTimeMillis();
        JsonObject c = obj("couponId", id("C"), "userId", str(u, "userId"), "couponName", str(tpl, "couponName"),
                "couponDesc", str(tpl, "couponDesc"), "showAmount", str(tpl, "showAmount"),
                "scence", str(tpl, "scence").isEmpty() ? "1" : str(tpl, "scence"), "fromDate", fmt(now),
                "toDate", fmt(now + Math.max(1, num(tpl, "days")) * DAY), "used", false);
        t("coupons").add(c);
        return c;
    }

    /** "list" (usable now), "used" or "outoftime" (expired unused). */
    static String couponState(JsonObject c) {
        if (c.has("used") && c.get("used").getAsBoolean()) return "used";
        return ms(str(c, "toDate")) < System.currentTimeMillis() ? "outoftime" : "list";
    }

    // ------------------------------------------------------------------ Adyen client-side encryption

    /** The public key as the Adyen encryptor takes it: "exponentHex|modulusHex". */
    String csePublicKey() throws Exception {
        if (cseKey == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            cseKey = g.generateKeyPair();
        }
        RSAPublicKey k = (RSAPublicKey) cseKey.getPublic();
        return k.getPublicExponent().toString(16).toUpperCase() + "|" + k.getModulus().toString(16).toUpperCase();
    }

    /**
     * Decrypts one Adyen CSE field "adyenan0_1_1$<RSA(aesKey)>$<iv|AES-CCM(json)>" with the private
     * key: RSA/PKCS1 for the key, then the CCM payload's CTR stream (counter blocks 2|iv|n from 1).
     */
    JsonObject cseDecrypt(String value) {
        try {
            String prefix = "adyenan0_1_1$";
            if (cseKey == null || !value.startsWith(prefix)) throw new IllegalArgumentException("format");
            String[] parts = value.substring(prefix.length()).split("\\$");
            Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            rsa.init(Cipher.DECRYPT_MODE, cseKey.getPrivate());
            byte[] key = rsa.doFinal(Base64.getMimeDecoder().decode(parts[0]));
            byte[] data = Base64.getMimeDecoder().decode(parts[1]);
            Cipher aes = Cipher.getInstance("AES/ECB/NoPadding");
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"));
            byte[] out = new byte[data.length - 12], block = new byte[16];
            block[0] = 2;
            System.arraycopy(data, 0, block, 1, 12);
            // The CCM payload is only run through its counter keystream. Full AES-CCM decryption
            // would also check the authentication tag at the end of the data and reject it on a
            // mismatch. Here the tag is neither checked nor removed, so its bytes come out as
            // extra characters after the JSON text, and the lenient reader below stops once the
            // object is read.
            for (int i = 0; i < out.length; i += 16) {
                int n = i / 16 + 1;
                block[13] = (byte) (n >> 16);
                block[14] = (byte) (n >> 8);
                block[15] = (byte) n;
                byte[] ks = aes.doFinal(block);
                for (int j = 0; j < 16 && i + j < out.length; j++) out[i + j] = (byte) (data[12 + i + j] ^ ks[j]);
            }
            JsonReader reader = new JsonReader(new StringReader(new String(out, StandardCharsets.ISO_8859_1)));
            reader.setLenient(true);
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (Exception e) {
            throw new Fail("4002", "The card data could not be read.");
        }
    }
}
