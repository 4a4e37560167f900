// Part of the backend stand-in (see Backend.java): the answers of home, messages and services (home, fragment, message_module, service_module)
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushServer;

/**
 * Messages: the platform keeps each member's messages (collection "message") and sends them with
 * {@link #sendMessage}, which stores the message and pushes a notification to the member's
 * device through the push stand-in, as the member's message switches allow. Categories travel as
 * codes in the messages ("0" car, "1" service, "2" system, "5" community) and as names in the
 * REST list request (car, service, system, community); the older screens' QueryMessageCategoryList
 * and DeleteMessageByCategory send codes. The member also chooses which of his cars and
 * fleets he gets messages about ("msgAttention": all of them until he leaves one out).
 *
 * Shops: the user's shop list (/rest/store/userStore.jhtml) lists the shops of accounts.json whose
 * name holds the search; changeCurrentShop makes one the member's current shop, which the
 * home page answer for that shop then carries.
 *
 * Places: surroundingInfo answers the places of places.json that match the keyword, nearest first,
 * with their distance from the position the request gives.
 */
public final class HomePaths {

    private static final String[] CATEGORY_CODES = {"0", "1", "2", "5"};
    private static final String[] CATEGORY_NAMES = {"car", "service", "system", "community"};
    /** The platform's message types are numbered 0 to this. */
    private static final int LAST_MESSAGE_TYPE = 150;

    private HomePaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
        Backend.route("/rest/message/messages.jhtml", (method, fields) ->
                messages(fields, code(Backend.str(fields, "category")), null));
        Backend.route("/rest/message/messagesByCar.jhtml", (method, fields) ->
                messages(fields, code(Backend.str(fields, "category")), Backend.str(fields, "carId")));
        Backend.route("/rest/message/message.jhtml", (method, fields) -> message(fields));
        Backend.route("/rest/message/messageByIds.jhtml", (method, fields) -> deleteMessages(fields));
        Backend.route("QueryMessageCategoryList", (method, fields) -> messages(fields, Backend.str(fields, "category"), null));
        Backend.route("DeleteMessageByCategory", (method, fields) -> deleteCategories(fields));
        Backend.route("QueryAttentionCarMsgList", (method, fields) -> attentionCars(fields));
        Backend.route("UpdateAttentionCarMsgList", (method, fields) -> updateAttention(fields, "car", "cars"));
        Backend.route("QueryAttentionFleetMsgList", (method, fields) -> attentionFleets(fields));
        Backend.route("UpdateAttentionFleetMsgList", (method, fields) -> updateAttention(fields, "fleet", "fleets"));
        Backend.route("/rest/message/messageSwitch.jhtml", (method, fields) ->
                "PUT".equals(method) ? updateSwitches(fields) : switches(Backend.str(fields, "userId")));
        Backend.route("/rest/store/userStore.jhtml", (method, fields) -> userStores(fields));
        Backend.route("/rest/member/changeCurrentShop.jhtml", (method, fields) -> changeCurrentShop(fields));
        Backend.route("/rest/store/surroundingInfo.jhtml", (method, fields) -> surroundingInfo(fields));
    }

    // ---- messages ----

    /**
     * The platform sends a message to a member: it is stored when the member receives its
     * category and type, and pushed as a notification to the member's device when the member
     * also has new-message alerts and the type's notice on. Returns the message's id, or null
     * when the member's switches turned it away. The message's fields are those of the app's
     * message (type, title, content, carId, latitude, longitude, value, templateId...); the
     * category is a code.
     */
    public static String sendMessage(String userId, String category, JsonObject content) {
        JsonObject message;
        boolean push;
        synchronized (Backend.class) {
            JsonObject switches = switchRecord(userId);
            String type = Backend.str(content, "type");
            if (!"1".equals(get(switches, "messageCategorySwitchMap", category))
                    || !"1".equals(get(switches, "msgSwitchMap", type))) {
                return null;
            }
            message = content.deepCopy();
            String id = String.valueOf(Backend.nextId++);
            message.addProperty("id", id);
            message.addProperty("messageId", id);
            message.addProperty("userId", userId);
            message.addProperty("category", category);
            if (Backend.isEmpty(Backend.str(message, "sendTime"))) {
                message.addProperty("sendTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            }
            Backend.records("message").add(message);
            push = "1".equals(Backend.str(switches, "messageMasterSwitch")) && "1".equals(get(switches, "messagePushSwitchMap", type));
        }
        if (push) {
            JsonObject extras = new JsonObject();
            extras.addProperty("method", "message");
            extras.addProperty("type", Backend.str(message, "type"));
            extras.addProperty("messageId", Backend.str(message, "messageId"));
            extras.addProperty("category", category);
            extras.addProperty("content", Backend.str(message, "content"));
            JPushServer.pushNotification(userId, Backend.str(message, "title"), Backend.str(message, "content"), extras.toString());
        }
        return Backend.str(message, "messageId");
    }

    /**
     * The member's messages of the category (and car), newest first, sent before beginTime when the
     * request gives one, from index on, count of them.
     */
    static JsonObject messages(JsonObject fields, String category, String carId) {
        List<JsonObject> mine = new ArrayList<>();
        String before = Backend.str(fields, "beginTime");
        for (JsonObject m : Backend.records("message")) {
            if (Backend.str(m, "userId").equals(Backend.str(fields, "userId"))
                    && (category == null || category.equals(Backend.str(m, "category")))
                    && (carId == null || carId.equals(Backend.str(m, "carId")))
                    && (before.isEmpty() || Backend.str(m, "sendTime").compareTo(before) < 0)) {
                mine.add(0, m);
            }
        }
        int index = number(Backend.str(fields, "index"), 0);
        int count = number(Backend.str(fields, "count"), mine.size());
        JsonArray page = new JsonArray();
        for (int i = index; i < mine.size() && page.size() < count; i++) {
            page.add(mine.get(i));
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("messages", page);
        return answer;
    }

    static JsonObject message(JsonObject fields) {
        JsonObject m = Backend.find("message", Backend.str(fields, "messageId"));
        if (m == null || !Backend.str(m, "userId").equals(Backend.str(fields, "userId"))) {
            return Backend.result(Backend.NOT_FOUND, "no message " + Backend.str(fields, "messageId"));
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("message", m);
        return answer;
    }

    /** Deletes the member's messages named in messageIdList: all of them, or none when one is not the member's. */
    static JsonObject deleteMessages(JsonObject fields) {
        List<JsonObject> found = new ArrayList<>();
        JsonElement ids = fields.get("messageIdList");
        if (!(ids instanceof JsonArray)) {
            return Backend.result("133", "messageIdList is missing");
        }
        for (JsonElement id : ids.getAsJsonArray()) {
            JsonObject m = Backend.find("message", id.getAsString());
            if (m == null || !Backend.str(m, "userId").equals(Backend.str(fields, "userId"))) {
                return Backend.result(Backend.NOT_FOUND, "no message " + id.getAsString());
            }
            found.add(m);
        }
        Backend.records("message").removeAll(found);
        return Backend.result(Backend.SUCCESS, "");
    }

    /** Deletes the member's messages of the categories (codes) the request lists. */
    static JsonObject deleteCategories(JsonObject fields) {
        List<String> categories = CommunityPaths.strings(fields.get("category"));
        Backend.records("message").removeIf(m -> Backend.str(m, "userId").equals(Backend.str(fields, "userId"))
                && categories.contains(Backend.str(m, "category")));
        return Backend.result(Backend.SUCCESS, "");
    }

    /** "car" -> "0" ...; an unknown name asks for no category in particular. */
    static String code(String name) {
        for (int i = 0; i < CATEGORY_NAMES.length; i++) {
            if (CATEGORY_NAMES[i].equals(name)) {
                return CATEGORY_CODES[i];
            }
        }
        return null;
    }

    // ---- message switches: all on until the member turns one off ----

    static JsonObject switchRecord(String userId) {
        for (JsonObject r : Backend.records("messageSwitch")) {
            if (Backend.str(r, "userId").equals(userId)) {
                return r;
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("userId", userId);
        r.addProperty("messageMasterSwitch", "1");
        JsonObject categories = new JsonObject();
        for (String code : CATEGORY_CODES) {
            categories.addProperty(code, "1");
        }
        r.add("messageCategorySwitchMap", categories);
        for (String map : new String[]{"msgSwitchMap", "messagePushSwitchMap", "voiceSwitchMap"}) {
            JsonObject types = new JsonObject();
            for (int type = 0; type <= LAST_MESSAGE_TYPE; type++) {
                types.addProperty(String.valueOf(type), "1");
            }
            r.add(map, types);
        }
        Backend.records("messageSwitch").add(r);
        return r;
    }

    static JsonObject switches(String userId) {
        if (Backend.user(userId) == null) {
            return Backend.result("153", "no user " + userId);
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        for (Map.Entry<String, JsonElement> e : switchRecord(userId).entrySet()) {
            if (!e.getKey().equals("userId")) {
                answer.add(e.getKey(), e.getValue().deepCopy());
            }
        }
        return answer;
    }

    /** The switches the request names change; empty values and maps leave the others as they are. */
    static JsonObject updateSwitches(JsonObject fields) {
        String userId = Backend.str(fields, "userId");
        if (Backend.user(userId) == null) {
            return Backend.result("153", "no user " + userId);
        }
        JsonObject r = switchRecord(userId);
        if (!Backend.isEmpty(Backend.str(fields, "messageMasterSwitch"))) {
            r.addProperty("messageMasterSwitch", Backend.str(fields, "messageMasterSwitch"));
        }
        merge(r, "messageCategorySwitchMap", fields.get("messageCategorySwitchMap"));
        merge(r, "messagePushSwitchMap", fields.get("messagePushSwitchMap"));
        merge(r, "msgSwitchMap", fields.get("msgUpdateSwitchMap"));
        merge(r, "voiceSwitchMap", fields.get("voiceUpdateSwitchMap"));
        return switches(userId);
    }

    private static void merge(JsonObject record, String map, JsonElement changes) {
        if (changes instanceof JsonObject) {
            for (Map.Entry<String, JsonElement> e : changes.getAsJsonObject().entrySet()) {
                record.getAsJsonObject(map).add(e.getKey(), e.getValue());
            }
        }
    }

    private static String get(JsonObject record, String map, String key) {
        return Backend.str(record.getAsJsonObject(map), key);
    }

    // ---- the cars and fleets a member gets messages about: each one until the member leaves it out ----

    /** The member's cars (his own and those shown to him), each with his choice as attentionState. */
    static JsonObject attentionCars(JsonObject fields) {
        JsonObject cars = CarPaths.cars(fields);
        JsonArray list = new JsonArray();
        for (String kind : new String[]{"ownCars", "otherCars"}) {
            for (JsonElement e : cars.getAsJsonArray(kind)) {
                JsonObject row = attention(fields, "car", e.getAsJsonObject());
                row.addProperty("plateNumber", Backend.str(e.getAsJsonObject(), "plateNumber"));
                row.addProperty("brandLogo", Backend.str(e.getAsJsonObject(), "brandLogo"));
                list.add(row);
            }
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("cars", list);
        return answer;
    }

    /** The fleets the member belongs to, each with his choice as attentionState. */
    static JsonObject attentionFleets(JsonObject fields) {
        JsonArray list = new JsonArray();
        for (String fleetId : CommunityPaths.myFleets(Backend.str(fields, "userId"))) {
            JsonObject fleet = CommunityPaths.find("fleet", "id", fleetId);
            JsonObject row = attention(fields, "fleet", fleet);
            row.addProperty("name", Backend.str(fleet, "name"));
            row.addProperty("head", Backend.str(fleet, "head"));
            list.add(row);
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("fleets", list);
        return answer;
    }

    /** A car or fleet by id with the member's stored choice ("1" until he stores one). */
    private static JsonObject attention(JsonObject fields, String kind, JsonObject record) {
        JsonObject stored = CommunityPaths.find("msgAttention", "key",
                Backend.str(fields, "userId") + "/" + kind + "/" + Backend.str(record, "id"));
        JsonObject row = new JsonObject();
        row.addProperty("id", Backend.str(record, "id"));
        row.addProperty("attentionState", stored == null ? "1" : Backend.str(stored, "attentionState"));
        return row;
    }

    /** Stores the member's choice (attentionState) for each car or fleet of the request's list. */
    static JsonObject updateAttention(JsonObject fields, String kind, String list) {
        if (!(fields.get(list) instanceof JsonArray)) {
            return Backend.result("133", list + " is missing");
        }
        for (JsonElement e : fields.getAsJsonArray(list)) {
            String key = Backend.str(fields, "userId") + "/" + kind + "/" + Backend.str(e.getAsJsonObject(), "id");
            JsonObject stored = CommunityPaths.find("msgAttention", "key", key);
            if (stored == null) {
                stored = new JsonObject();
                stored.addProperty("key", key);
                Backend.records("msgAttention").add(stored);
            }
            stored.addProperty("attentionState", Backend.str(e.getAsJsonObject(), "attentionState"));
        }
        return Backend.result(Backend.SUCCESS, "");
    }

    // ---- shops ----

    static JsonObject userStores(JsonObject fields) {
        String search = Backend.str(fields, "searchValue");
        JsonArray list = new JsonArray();
        for (JsonObject shop : Backend.shops) {
            if (Backend.str(shop, "name").contains(search)) {
                JsonObject row = new JsonObject();
                row.addProperty("itemType", 0);
                row.addProperty("id", Backend.str(shop, "id"));
                row.addProperty("name", Backend.str(shop, "name"));
                list.add(row);
            }
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("dataList", list);
        return answer;
    }

    static JsonObject changeCurrentShop(JsonObject fields) {
        JsonObject user = Backend.user(Backend.str(fields, "userId"));
        String shopId = Backend.str(fields, "shopId");
        if (user == null) {
            return Backend.result("153", "no user " + Backend.str(fields, "userId"));
        }
        if (!Backend.str(Backend.shop(shopId), "id").equals(shopId)) {
            return Backend.result(Backend.NOT_FOUND, "no shop " + shopId);
        }
        user.addProperty("shopId", shopId);
        return Backend.result(Backend.SUCCESS, "");
    }

    // ---- places ----

    private static List<JsonObject> places;

    static synchronized List<JsonObject> places() {
        if (places == null) {
            places = new ArrayList<>();
            try (InputStreamReader in = new InputStreamReader(Backend.open("places.json"), StandardCharsets.UTF_8)) {
                new JsonParser().parse(in).getAsJsonArray().forEach(p -> places.add(p.getAsJsonObject()));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return places;
    }

    /**
     * The places whose name or kind holds the keyword, nearest first to the request's position
     * (its latitude and longitude are where the user is, not a filter), with the distance in metres.
     */
    static JsonObject surroundingInfo(JsonObject fields) {
        String keyword = Backend.str(fields, "keyword");
        double lat = decimal(Backend.str(fields, "latitude"));
        double lon = decimal(Backend.str(fields, "longitude"));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject p : places()) {
            if (Backend.str(p, "name").contains(keyword) || Backend.str(p, "kind").contains(keyword)) {
                JsonObject row = p.deepCopy();
                row.remove("kind");
                double metres = metres(lat, lon, decimal(Backend.str(p, "latitude")), decimal(Backend.str(p, "longitude")));
                row.addProperty("distance", String.valueOf(Math.round(metres)));
                found.add(row);
            }
        }
        found.sort((a, b) -> Long.compare(Long.parseLong(Backend.str(a, "distance")), Long.parseLong(Backend.str(b, "distance"))));
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("surroundingInfos", Backend.array(found));
        return answer;
    }

    /** Great-circle distance in metres. */
    static double metres(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    private static double decimal(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int number(String s, int otherwise) {
        return s.matches("\\d+") ? Integer.parseInt(s) : otherwise;
    }
}
