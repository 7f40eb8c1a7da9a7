// Part of the stand-in for the course service's REST server (stubs/server): the payment request codes (prices, balance payment, Alipay / WeChat orders).
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.UUID;

import static server.StubServer.addTo;
import static server.StubServer.holds;

/**
 * Payment codes: what a purchase costs (00000205, 00000219), paying from the balance (00000301) and
 * the Alipay / WeChat orders (00000302 / 00000303), which are only recorded as unpaid: no payment
 * service is here to pay them.
 * <p>
 * PayRequest: associationId, totalFee (text), payType (0 Alipay, 1 WeChat, 2 balance), reasonType
 * (1 course or package: associationId is a course uuid or a coursePackages uuid; 2 exam certificate:
 * an exam's examId or courseId, price "certificatePrice"; 3 reward of a course: totalFee; 5 recharge:
 * totalFee). Course and certificate prices come from the data, not from the request.
 * "0301" = balance too low.
 */
final class PayCodes {

    static void register(StubServer s) {
        s.on("00000205", PayCodes::courseInfo);
        s.on("00000219", PayCodes::certificateInfo);
        s.on("00000301", PayCodes::balancePay);
        s.on("00000302", PayCodes::order);
        s.on("00000303", PayCodes::order);
    }

    /** A course, else a course package, by uuid. */
    static JsonObject item(Call c, String id) {
        JsonObject o = c.server.find("courses", "uuid", id);
        return o != null ? o : c.server.find("coursePackages", "uuid", id);
    }

    /** An exam by examId, else by its courseId. */
    static JsonObject exam(Call c, String id) {
        JsonObject e = c.server.find("exams", "examId", id);
        return e != null ? e : c.server.find("exams", "courseId", id);
    }

    static double price(JsonObject item) {
        String f = item.has("discountPrice") ? "discountPrice" : "price";
        return item.has(f) ? item.get(f).getAsDouble() : 0;
    }

    static String name(JsonObject item) {
        return item.has("courseName") ? item.get("courseName").getAsString()
                : item.has("coursePackageName") ? item.get("coursePackageName").getAsString() : "";
    }

    static double balance(JsonObject user) {
        return user.has("balance") ? user.get("balance").getAsDouble() : 0;
    }

    static void count(JsonObject o, String key) {
        o.addProperty(key, (o.has(key) ? o.get(key).getAsInt() : 0) + 1);
    }

    /** A money amount as text ("12", "12.5"), or null when it is no number above 0. */
    static BigDecimal amount(String text) {
        try {
            BigDecimal a = new BigDecimal(text.trim());
            return a.signum() > 0 ? a : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    static JsonObject info(Call c, JsonObject item, String name, double price) {
        JsonObject a = StubServer.ok("查询成功");
        a.add("imgUrl", item.get("imgUrl"));
        a.addProperty("courseName", name);
        a.addProperty("price", price);
        a.addProperty("balance", balance(c.user()));
        a.addProperty("isReturn", item.has("returnRatio") ? "0" : "1");
        if (item.has("returnRatio")) a.add("returnRatio", item.get("returnRatio"));
        return a;
    }

    /** 00000205 {courseId}: a course's (or package's) name, image, price and the user's balance. */
    static JsonObject courseInfo(Call c) {
        JsonObject item = item(c, c.str("courseId"));
        if (item == null) return StubServer.fail("0205", "课程不存在");
        return info(c, item, name(item), price(item));
    }

    /** 00000219 {courseId}: the certificate fee of an exam (by examId or courseId) and the balance. */
    static JsonObject certificateInfo(Call c) {
        JsonObject exam = exam(c, c.str("courseId"));
        if (exam == null || !exam.has("certificatePrice")) return StubServer.fail("0219", "该考试没有认证");
        JsonObject course = c.server.find("courses", "uuid", exam.get("courseId").getAsString());
        return info(c, course != null ? course : exam, exam.get("examName").getAsString(),
                exam.get("certificatePrice").getAsDouble());
    }

    /**
     * What is being paid for: {price, target} with target the thing bought, or an answer object
     * refusing it.
     */
    static Object[] goods(Call c, JsonObject user) {
        String id = c.str("associationId");
        String reason = c.str("reasonType");
        if ("1".equals(reason)) {
            JsonObject item = item(c, id);
            if (item == null) return new Object[] {StubServer.fail("0305", "课程不存在")};
            if (holds(user, "buyCourses", id)) return new Object[] {StubServer.fail("0302", "您已购买过该课程")};
            return new Object[] {BigDecimal.valueOf(price(item)), item};
        }
        if ("2".equals(reason)) {
            JsonObject exam = exam(c, id);
            if (exam == null || !exam.has("certificatePrice")) return new Object[] {StubServer.fail("0305", "该考试没有认证")};
            if (holds(user, "paidCertificates", exam.get("examId").getAsString())) {
                return new Object[] {StubServer.fail("0302", "您已支付过认证费用")};
            }
            return new Object[] {exam.get("certificatePrice").getAsBigDecimal(), exam};
        }
        if ("3".equals(reason) || "5".equals(reason)) {
            BigDecimal a = c.str("totalFee") == null ? null : amount(c.str("totalFee"));
            if (a == null) return new Object[] {StubServer.fail("0303", "金额不正确")};
            JsonObject course = "3".equals(reason) ? c.server.find("courses", "uuid", id) : user;
            if (course == null) return new Object[] {StubServer.fail("0305", "课程不存在")};
            return new Object[] {a, course};
        }
        return new Object[] {StubServer.fail("0304", "不支持的支付类型")};
    }

    /** 00000301 (balance): deducts the price or reward from the balance and records what was paid,
     *  also as an item of the user's costItems. */
    static JsonObject balancePay(Call c) {
        JsonObject user = c.user();
        String reason = c.str("reasonType");
        if ("5".equals(reason)) return StubServer.fail("0304", "余额不能用于充值");
        Object[] g = goods(c, user);
        if (g.length == 1) return (JsonObject) g[0];
        BigDecimal price = (BigDecimal) g[0];
        JsonObject target = (JsonObject) g[1];
        BigDecimal balance = BigDecimal.valueOf(balance(user));
        if (balance.compareTo(price) < 0) return StubServer.fail("0301", "余额不足");
        user.addProperty("balance", balance.subtract(price).setScale(2, RoundingMode.HALF_UP).doubleValue());
        if ("1".equals(reason)) {
            String id = target.get("uuid").getAsString();
            addTo(user, "buyCourses", id);
            // A package brings its courses along.
            if (target.has("courseIds")) {
                for (JsonElement e : target.getAsJsonArray("courseIds")) addTo(user, "buyCourses", e.getAsString());
            }
            count(target, "buyTimes");
        } else if ("2".equals(reason)) {
            addTo(user, "paidCertificates", target.get("examId").getAsString());
        } else {
            count(target, "rewardTimes");
        }
        // The account page (00000107) lists what was paid from the user's costItems.
        JsonObject item = new JsonObject();
        item.addProperty("projectName", "1".equals(reason) ? "购买课程" : "2".equals(reason) ? "认证费用" : "课程打赏");
        item.addProperty("cost", price.setScale(2, RoundingMode.HALF_UP).toPlainString());
        item.addProperty("createTime", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        if (!user.has("costItems")) user.add("costItems", new JsonArray());
        user.getAsJsonArray("costItems").add(item);
        JsonObject a = StubServer.ok("支付成功");
        a.add("balance", user.get("balance"));
        return a;
    }

    /** 00000302 Alipay / 00000303 WeChat: records an unpaid order and answers what the client needs. */
    static JsonObject order(Call c) {
        JsonObject user = c.user();
        Object[] g = goods(c, user);
        if (g.length == 1) return (JsonObject) g[0];
        String orderId = UUID.randomUUID().toString().replace("-", "");
        JsonObject order = new JsonObject();
        order.addProperty("orderId", orderId);
        order.addProperty("userId", c.userId);
        order.addProperty("associationId", c.str("associationId"));
        order.addProperty("reasonType", c.str("reasonType"));
        order.addProperty("payType", c.code.equals("00000302") ? 0 : 1);
        order.addProperty("totalFee", ((BigDecimal) g[0]).toPlainString());
        order.addProperty("subject", c.str("subject"));
        order.addProperty("status", "unpaid");
        c.server.list("payOrders").add(order);
        JsonObject a = StubServer.ok("下单成功");
        a.addProperty("orderId", orderId);
        if (c.code.equals("00000302")) {
            a.addProperty("lanchPay", "out_trade_no=\"" + orderId + "\"&subject=\"" + c.str("subject")
                    + "\"&total_fee=\"" + order.get("totalFee").getAsString() + "\"");
        } else {
            a.addProperty("appId", "wx-stub-app");
            a.addProperty("partnerId", "stub-partner");
            a.addProperty("prepayId", "wx" + orderId);
            a.addProperty("packageValue", "Sign=WXPay");
            a.addProperty("nonceStr", orderId.substring(0, 16));
            a.addProperty("timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            a.addProperty("sign", orderId.substring(16));
        }
        return a;
    }
}
