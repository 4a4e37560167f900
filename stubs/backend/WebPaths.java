// Part of the backend stand-in (see Backend.java): the answers of the H5 pages (module_h5, JSWebUtil)
// that the generic store can't give in the shape the app's response classes read.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

final class WebPaths {
    /** resultStatus of an order: paid, or not (the pay stand-ins never pay). */
    static final String PAID = "0";
    static final String UNPAID = "1";
    /** A file the pages offer for download (the service guide), served from this folder's file. */
    static final String DOWNLOAD_PATH = "/upload/web/service-guide.txt";
    static final String DOWNLOAD_FILE = "web-service-guide.txt";

    private WebPaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
        Backend.route("/rest/order/sign.jhtml", (method, fields) -> sign(fields));
        Backend.route("CreateSignedOrder", (method, fields) -> sign(fields));
        Backend.route("/rest/order/paymentState.jhtml", (method, fields) -> paymentState(fields));
        Backend.route("QueryPaymentState", (method, fields) -> paymentState(fields));
        Backend.route("ListCar", (method, fields) -> listCar(fields));
        Backend.route("/rest/share/content.jhtml", (method, fields) -> share(fields));
        Backend.route("/rest/share/staticPage.jhtml", (method, fields) -> share(fields));
        try (InputStream in = Backend.open(DOWNLOAD_FILE)) {
            ByteArrayOutputStream file = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                file.write(buffer, 0, n);
            }
            Backend.files.put(DOWNLOAD_PATH, file.toByteArray());
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The older screens' list of the user's cars (the car choice of the older web host). */
    static JsonObject listCar(JsonObject fields) {
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("ownCars", Backend.array(Backend.cars(Backend.str(fields, "userId"))));
        answer.add("otherCars", new JsonArray());
        return answer;
    }

    /**
     * A share (of a page's content, or of a static page made for it): the share data back, its
     * path (with its params) made the full link on this site.
     */
    static JsonObject share(JsonObject fields) {
        JsonObject answer = Backend.withoutControl(fields);
        String url = Backend.str(fields, "targetUrl");
        answer.addProperty("targetUrl", url.matches("https?://.*") ? url : Backend.site + url);
        answer.addProperty("resultCode", Backend.SUCCESS);
        answer.addProperty("errorMessage", "");
        return answer;
    }

    /**
     * Signs an order for a payment of the type ("0" Alipay, "1" WeChat): the payment is kept,
     * unpaid, and the answer carries what the pay app is handed (Alipay's order string, or
     * WeChat's prepay fields), signed over the order, type and user.
     */
    static JsonObject sign(JsonObject fields) {
        String orderId = Backend.str(fields, "orderId");
        if (Backend.isEmpty(orderId)) {
            return Backend.result(Backend.NOT_FOUND, "no order");
        }
        String type = Backend.isEmpty(Backend.str(fields, "type")) ? "0" : Backend.str(fields, "type");
        JsonObject payment = payment(orderId);
        if (payment == null) {
            payment = new JsonObject();
            payment.addProperty("id", String.valueOf(Backend.nextId++));
            payment.addProperty("orderId", orderId);
            payment.addProperty("resultStatus", UNPAID);
            Backend.records("payment").add(payment);
        }
        payment.addProperty("type", type);
        payment.addProperty("userId", Backend.str(fields, "userId"));
        String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
        String content = "out_trade_no=" + orderId + "&pay_type=" + type + "&user_id=" + Backend.str(fields, "userId")
                + "&timestamp=" + timestamp;
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.addProperty("signature", content + "&sign=" + digest(content));
        if ("1".equals(type)) {
            answer.addProperty("appid", "wx" + digest("app").substring(0, 16));
            answer.addProperty("partnerid", Backend.str(fields, "shopId"));
            answer.addProperty("prepayid", "wx" + Backend.str(payment, "id") + orderId);
            answer.addProperty("noncestr", digest(content + payment).substring(0, 32));
            answer.addProperty("timestamp", timestamp);
            answer.addProperty("pack", "Sign=WXPay");
        }
        return answer;
    }

    /** The state of a signed order's payment; an order that was never signed is not known. */
    static JsonObject paymentState(JsonObject fields) {
        JsonObject payment = payment(Backend.str(fields, "orderId"));
        if (payment == null) {
            return Backend.result(Backend.NOT_FOUND, "no payment of order " + Backend.str(fields, "orderId"));
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, PAID.equals(Backend.str(payment, "resultStatus")) ? "" : "订单未支付");
        answer.addProperty("resultStatus", Backend.str(payment, "resultStatus"));
        return answer;
    }

    static JsonObject payment(String orderId) {
        for (JsonObject p : Backend.records("payment")) {
            if (Backend.str(p, "orderId").equals(orderId)) {
                return p;
            }
        }
        return null;
    }

    static String digest(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
