// Part of the backend stand-in (see Backend.java): the answers of sign-in and account (module_login, user_module, userSetting, user)
// that the generic store can't give in the shape the app's response classes read.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;
import java.util.Random;

import static backend.Backend.NOT_FOUND;
import static backend.Backend.SUCCESS;
import static backend.Backend.isEmpty;
import static backend.Backend.records;
import static backend.Backend.result;
import static backend.Backend.route;
import static backend.Backend.str;
import static backend.Backend.user;
import static backend.Backend.users;

final class AccountPaths {

    /** The code of a sign-in whose account is still to be completed (a nickname and a password). */
    static final String PERSONAL_SETTING = "278";
    /** The code of a second check-in on the same day. */
    static final String SIGNED_TODAY = "243";
    /** isAuthentication of a member: real name verified, or not yet (the app then opens the verification page). */
    static final String VERIFIED = "1";
    static final String NOT_VERIFIED = "3";
    private static final String CAPTCHA_CHARS = "23456789ABCDEFGHJKLMNPQRSTUVWXYZ";

    /** Account fields that the user-info answer carries under their own names. */
    private static final String[] PROFILE = {"birthday", "location", "qq", "wchat", "email", "personId", "emotionalState",
            "socialIdentity", "education", "incomeState", "familialIdentity", "bean", "beanTaskState", "balance", "coupon",
            "point", "rank", "isAuthentication", "defaultCardId"};
    /** Request fields of a profile update that are the account's under another name. */
    private static final String[][] RENAMED = {{"nickName", "nickname"}, {"realName", "name"}, {"userNewPwd", "userPwd"}};
    private static final String[] NOT_PROFILE = {"userId", "shopId", "clientType", "token", "methodName", "id", "userPwd"};

    private AccountPaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
        route("/rest/member/quickLogin.jhtml", (method, fields) -> firstSignIn(Backend.quickLogin(fields)));
        route("/rest/member/userInfo.jhtml", (method, fields) -> "PUT".equals(method)
                ? updateProfile(fields) : userInfo(str(fields, "userId")));
        route("UpdateUser", (method, fields) -> updateProfile(fields));
        // The older screens ask the same: the profile, and a code texted to a new phone.
        route("QueryUserInfo", (method, fields) -> userInfo(str(fields, "userId")));
        route("SendValidateCode", (method, fields) -> Backend.sendValidateCode(fields));
        route("/rest/member/password.jhtml", (method, fields) -> password(fields));
        route("/rest/member/memberMobile.jhtml", (method, fields) -> mobile(fields));
        route("/rest/member/captcha.jhtml", (method, fields) -> captcha());
        route("/rest/member/checkUserNameOrTEL.jhtml", (method, fields) -> checkUser(str(fields, "account")));
        route("/rest/member/storeSign.jhtml", (method, fields) -> storeSign(str(fields, "userId")));
        route("QueryUserRankInfo", (method, fields) -> rankInfo(str(fields, "userId")));
        route("/rest/member/certification.jhtml", (method, fields) -> certify(fields));
        route("About", (method, fields) -> about());
    }

    /**
     * A phone that signs in without a password on its account is asked to complete the account; a
     * new one starts with an empty wallet.
     */
    static JsonObject firstSignIn(JsonObject answer) {
        if (SUCCESS.equals(str(answer, "resultCode"))) {
            JsonObject user = user(str(answer.getAsJsonObject("member"), "id"));
            if (user != null && isEmpty(str(user, "userPwd"))) {
                for (String key : new String[]{"bean", "beanTaskState", "balance", "coupon", "point"}) {
                    if (!user.has(key)) {
                        user.addProperty(key, "0");
                    }
                }
                answer.addProperty("resultCode", PERSONAL_SETTING);
                answer.addProperty("errorMessage", "please set a nickname and a password");
            }
        }
        return answer;
    }

    /** The user answer with the account's profile, wallet and security fields. */
    static JsonObject userInfo(String userId) {
        JsonObject user = user(userId);
        if (user == null) {
            return result("153", "no user " + userId);
        }
        JsonObject answer = Backend.userView(user);
        for (String key : PROFILE) {
            if (user.has(key)) {
                answer.add(key, user.get(key));
            }
        }
        if (!answer.has("isAuthentication")) {
            answer.addProperty("isAuthentication", NOT_VERIFIED);
        }
        answer.addProperty("hasSetPassword", isEmpty(str(user, "userPwd")) ? "0" : "1");
        answer.addProperty("hasSetPayPassword", isEmpty(str(user, "payPwd")) ? "0" : "1");
        return answer;
    }

    /** A profile update (the REST PUT, or UpdateUser of the screen that completes an account). */
    static JsonObject updateProfile(JsonObject fields) {
        JsonObject user = user(str(fields, "userId"));
        if (user == null) {
            return result("153", "no user " + str(fields, "userId"));
        }
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) {
            String key = e.getKey();
            for (String[] renamed : RENAMED) {
                if (renamed[0].equals(key)) {
                    key = renamed[1];
                }
            }
            boolean own = !key.equals(e.getKey()) || !Arrays.asList(NOT_PROFILE).contains(key);
            if (own && e.getValue().isJsonPrimitive()) {
                user.add(key, e.getValue());
            }
        }
        return result(SUCCESS, "");
    }

    /**
     * Type "1" changes the login password and needs the old one, "0" sets it anew (a reset after
     * the SMS check), "2" sets the payment password.
     */
    static JsonObject password(JsonObject fields) {
        JsonObject user = user(str(fields, "userId"));
        if (user == null) {
            return result("153", "no user " + str(fields, "userId"));
        }
        String type = str(fields, "type");
        if (isEmpty(str(fields, "userNewPwd"))) {
            return result("133", "the new password is empty");
        }
        if ("1".equals(type) && !str(user, "userPwd").equals(str(fields, "userPwd"))) {
            return result("114", "the old password is wrong");
        }
        user.addProperty("2".equals(type) ? "payPwd" : "userPwd", str(fields, "userNewPwd"));
        return result(SUCCESS, "");
    }

    static JsonObject mobile(JsonObject fields) {
        JsonObject user = user(str(fields, "userId"));
        if (user == null) {
            return result("153", "no user " + str(fields, "userId"));
        }
        if (isEmpty(str(fields, "userMobile"))) {
            return result("115", "phone number is empty");
        }
        user.addProperty("mobile", str(fields, "userMobile"));
        return result(SUCCESS, "");
    }

    /**
     * The real-name page's verification: the member's real name and the 18-character number of
     * his identity card (17 digits and a digit or X) verify him.
     */
    static JsonObject certify(JsonObject fields) {
        JsonObject user = user(str(fields, "userId"));
        if (user == null) {
            return result("153", "no user " + str(fields, "userId"));
        }
        if (isEmpty(str(fields, "realName")) || !str(fields, "personId").matches("\\d{17}[\\dX]")) {
            return result("133", "a real name and an identity card number are needed");
        }
        user.addProperty("name", str(fields, "realName"));
        user.addProperty("personId", str(fields, "personId"));
        user.addProperty("isAuthentication", VERIFIED);
        return result(SUCCESS, "");
    }

    /** A new four-character picture code; the app hands it back with the SMS request. */
    static JsonObject captcha() {
        Random random = new Random();
        StringBuilder code = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            code.append(CAPTCHA_CHARS.charAt(random.nextInt(CAPTCHA_CHARS.length())));
        }
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("captchaCode", code.toString());
        return answer;
    }

    /** The account of a user name or a phone number, for the password reset. */
    static JsonObject checkUser(String account) {
        for (JsonObject u : users) {
            if (!isEmpty(account) && (account.equals(str(u, "userName")) || account.equals(str(u, "mobile")))) {
                JsonObject answer = result(SUCCESS, "");
                answer.addProperty("userId", str(u, "id"));
                answer.addProperty("mobile", str(u, "mobile"));
                return answer;
            }
        }
        return result("153", "no account " + account);
    }

    /** The daily check-in: one a day, each worth a V bean; the answer counts the days in a row. */
    static JsonObject storeSign(String userId) {
        JsonObject user = user(userId);
        if (user == null) {
            return result("153", "no user " + userId);
        }
        String today = LocalDate.now().toString();
        int days = 0;
        for (LocalDate day = LocalDate.now(); signed(userId, day.toString()); day = day.minusDays(1)) {
            days++;
        }
        JsonObject answer;
        if (days > 0) {
            answer = result(SIGNED_TODAY, "signed in today already");
        } else {
            JsonObject sign = new JsonObject();
            sign.addProperty("userId", userId);
            sign.addProperty("date", today);
            records("storeSign").add(sign);
            user.addProperty("bean", String.valueOf(number(str(user, "bean")) + 1));
            days = 1;
            for (LocalDate day = LocalDate.now().minusDays(1); signed(userId, day.toString()); day = day.minusDays(1)) {
                days++;
            }
            answer = result(SUCCESS, "");
        }
        answer.addProperty("bean", str(user, "bean"));
        answer.addProperty("shopContinueSignDays", String.valueOf(days));
        return answer;
    }

    /** The member's level, points and V beans, with his check-ins (the member points screen). */
    static JsonObject rankInfo(String userId) {
        JsonObject user = user(userId);
        if (user == null) {
            return result("153", "no user " + userId);
        }
        JsonObject answer = result(SUCCESS, "");
        for (String key : new String[]{"bean", "rank", "point"}) {
            answer.addProperty(key, str(user, key));
        }
        JsonArray signs = new JsonArray();
        for (JsonObject sign : records("storeSign")) {
            if (userId.equals(str(sign, "userId"))) {
                signs.add(sign);
            }
        }
        answer.add("signDetail", signs);
        return answer;
    }

    private static boolean signed(String userId, String date) {
        for (JsonObject sign : records("storeSign")) {
            if (userId.equals(str(sign, "userId")) && date.equals(str(sign, "date"))) {
                return true;
            }
        }
        return false;
    }

    private static int number(String s) {
        return s.matches("\\d+") ? Integer.parseInt(s) : 0;
    }

    /** The web pages of the about screen, as accounts.json lists them (type, path). */
    static JsonObject about() {
        try (InputStreamReader in = new InputStreamReader(Backend.open("accounts.json"), StandardCharsets.UTF_8)) {
            JsonObject answer = result(SUCCESS, "");
            answer.add("htmlPaths", new JsonParser().parse(in).getAsJsonObject().getAsJsonArray("htmlPaths"));
            return answer;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
