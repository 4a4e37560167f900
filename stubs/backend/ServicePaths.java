// Part of the backend stand-in (see Backend.java): the answers of service, rescue, insurance, bookings, showroom, dealer activities and service records (moudle_service, carRescue)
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
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Map;

import static backend.Backend.NOT_FOUND;
import static backend.Backend.SUCCESS;
import static backend.Backend.array;
import static backend.Backend.cars;
import static backend.Backend.isEmpty;
import static backend.Backend.member;
import static backend.Backend.records;
import static backend.Backend.result;
import static backend.Backend.str;
import static backend.Backend.user;
import static backend.Backend.users;

/**
 * A roadside rescue is one record of "rescueRecord": the owner creates it (state "0", sent), the
 * stand-in dispatches it to the first account with the rescuer role, the rescuer departs ("1"),
 * arrives ("2") or refuses ("5", the record waits for another rescuer), the owner finishes ("3")
 * or cancels ("4"). Each change is kept as a stage of the record's progress. The shop's data
 * (rescue reasons, the dealer activities, ...) is in service.json beside this file.
 */
final class ServicePaths {

    /** What the app answers for an update or a GPS exchange of a finished or a cancelled rescue. */
    static final String RESCUE_FINISHED = "293";
    static final String RESCUE_CANCELED = "298";
    private static final String RECORDS = "rescueRecord";
    private static final List<String> OPEN_STATES = Arrays.asList("0", "1", "2", "5", "6", "7");
    private static JsonObject data;

    private ServicePaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
        data = read("service.json");
        ImRelay.reset();
        Backend.route("/rest/rescue/rescueReasons.jhtml", (method, fields) -> {
            JsonObject answer = result(SUCCESS, "");
            answer.add("reasons", data.get("rescueReasons").deepCopy());
            return answer;
        });
        Backend.route("/rest/rescue/rescueRecord.jhtml", (method, fields) -> {
            switch (method) {
                case "POST":
                    return createRescue(fields);
                case "PUT":
                    return updateRescue(fields);
                default:
                    return queryRescue(fields);
            }
        });
        Backend.route("/rest/rescue/exchangeRescueGPS.jhtml", (method, fields) -> exchangeGps(fields));
        Backend.route("/rest/rescue/rescueRefuse.jhtml", (method, fields) -> refuseRescue(fields));
        Backend.route("/rest/rescue/rescueProgress.jhtml", (method, fields) -> {
            JsonObject record = Backend.find(RECORDS, str(fields, "rescueId"));
            if (record == null) {
                return result(NOT_FOUND, "no rescue " + str(fields, "rescueId"));
            }
            JsonObject answer = result(SUCCESS, "");
            answer.add("rescueProgress", record.getAsJsonArray("progress").deepCopy());
            return answer;
        });

        // The help centre's guides: the lists name the pages, which are kept as files to download.
        JsonObject emergencies = data.getAsJsonObject("emergencies");
        for (Map.Entry<String, JsonElement> list : emergencies.entrySet()) {
            for (JsonElement page : list.getValue().getAsJsonArray()) {
                String title = str(page.getAsJsonObject(), "title");
                Backend.files.put(str(page.getAsJsonObject(), "path"), ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                        + title + "</title></head><body><h1>" + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8));
            }
        }
        Backend.route("/rest/channel/emergencies.jhtml", (method, fields) -> {
            JsonObject answer = result(SUCCESS, "");
            for (Map.Entry<String, JsonElement> list : emergencies.entrySet()) {
                answer.add(list.getKey(), list.getValue().deepCopy());
            }
            return answer;
        });
        Backend.route("/rest/common/oneKeyInsurance.jhtml", (method, fields) -> insurers(fields));
        Backend.route("/rest/common/insuranceCompany.jhtml", (method, fields) -> addInsurer(fields));
        Backend.route("ListInsurance", (method, fields) -> insurers(fields));
        Backend.route("AddInsurance", (method, fields) -> addInsurer(fields));
        Backend.route("/rest/common/oneKeyRescue.jhtml", (method, fields) -> rescueLines(fields));
        Backend.route("OneKeyRescue", (method, fields) -> rescueLines(fields));

        // The showroom (brands, series and models of service.json) and the bookings made from it.
        Backend.route("ListBrand", (method, fields) -> {
            JsonObject answer = result(SUCCESS, "");
            answer.add("brands", brands());
            return answer;
        });
        Backend.route("QueryShowRoom", (method, fields) -> {
            JsonObject showRoom = new JsonObject();
            showRoom.add("brands", brands());
            showRoom.addProperty("shopId", str(fields, "shopId"));
            JsonObject answer = result(SUCCESS, "");
            answer.addProperty("userId", str(fields, "userId"));
            answer.add("showRoom", showRoom);
            return answer;
        });
        Backend.route("QueryProduct", (method, fields) -> {
            JsonObject product = product(str(fields, "productId"));
            if (product == null) {
                return result(NOT_FOUND, "no product " + str(fields, "productId"));
            }
            JsonObject answer = result(SUCCESS, "");
            answer.add("product", product);
            return answer;
        });
        Backend.route("QueryProductCompare", (method, fields) -> {
            JsonArray products = new JsonArray();
            if (fields.get("productIds") instanceof JsonArray) {
                for (JsonElement id : fields.getAsJsonArray("productIds")) {
                    JsonObject product = product(id.getAsString());
                    if (product != null) {
                        products.add(product);
                    }
                }
            }
            JsonObject answer = result(SUCCESS, "");
            answer.add("products", products);
            return answer;
        });
        Backend.route("QueryProductSeries", (method, fields) -> {
            String id = fields.get("series") instanceof JsonObject ? str(fields.getAsJsonObject("series"), "id") : "";
            for (JsonElement brand : brands()) {
                for (JsonElement series : brand.getAsJsonObject().getAsJsonArray("series")) {
                    if (str(series.getAsJsonObject(), "id").equals(id)) {
                        JsonObject answer = result(SUCCESS, "");
                        answer.add("series", series);
                        return answer;
                    }
                }
            }
            return result(NOT_FOUND, "no series " + id);
        });
        Backend.route("ListRepairItem", (method, fields) -> {
            JsonArray names = new JsonArray();
            for (JsonElement item : data.getAsJsonArray("repairItems")) {
                names.add(str(item.getAsJsonObject(), "name"));
            }
            JsonObject answer = result(SUCCESS, "");
            answer.add("repairItems", names);
            return answer;
        });
        Backend.route("ListAppointmentItem", (method, fields) -> {
            JsonArray items = new JsonArray();
            for (JsonElement item : data.getAsJsonArray("repairItems")) {
                JsonObject row = item.getAsJsonObject().deepCopy();
                row.addProperty("selected", false);
                items.add(row);
            }
            JsonObject answer = result(SUCCESS, "");
            answer.add("appointmentItems", items);
            return answer;
        });
        Backend.route("QueryCoupon", (method, fields) -> {
            JsonObject coupon = Backend.find("coupon", str(fields, "couponId"));
            if (coupon == null) {
                return result(NOT_FOUND, "no coupon " + str(fields, "couponId"));
            }
            JsonObject answer = result(SUCCESS, "");
            answer.add("coupon", coupon);
            return answer;
        });
        for (String[] kind : APPOINTMENTS) {
            Backend.route("Query" + kind[0] + "Appointment", (method, fields) -> draftAppointment(kind[1], fields));
            Backend.route("Create" + kind[0] + "Appointment", (method, fields) -> bookAppointment(kind[1], fields));
        }

        // The shop's activities (service.json) are records of the store; members sign up to them
        // (CreateActivityAttend, kept by the store as "activityAttend").
        // The site keeps each activity's page at the activity's path, made from its record.
        data.getAsJsonArray("activities").forEach(a -> records("activity").add(a.getAsJsonObject().deepCopy()));
        for (JsonObject activity : records("activity")) {
            Backend.files.put(str(activity, "path"), ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + str(activity, "title")
                    + "</title></head><body><h1>" + str(activity, "title") + "</h1><p>" + str(activity, "summary") + "</p><p>"
                    + str(activity, "beginDate") + " - " + str(activity, "endDate") + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
        }
        Backend.route("ListActivity", (method, fields) -> {
            JsonArray activities = new JsonArray();
            for (JsonObject activity : records("activity")) {
                JsonObject row = activity.deepCopy();
                row.addProperty("attendCount", String.valueOf(records("activityAttend").stream()
                        .filter(a -> str(a, "activityId").equals(str(activity, "id"))).count()));
                activities.add(row);
            }
            JsonObject answer = result(SUCCESS, "");
            answer.add("activityDatas", activities);
            return answer;
        });
        Backend.route("QueryActivity", (method, fields) -> {
            JsonObject activity = Backend.find("activity", str(fields, "id"));
            if (activity == null) {
                return result(NOT_FOUND, "no activity " + str(fields, "id"));
            }
            JsonObject answer = result(SUCCESS, "");
            answer.add("activityData", activity.deepCopy());
            return answer;
        });
        Backend.route("QueryServiceRecord", (method, fields) -> serviceRecords(fields));
        Backend.route("UpdateServiceRecordState", (method, fields) -> cancelServiceRecord(fields));
    }

    /** The bookings: the method's kind and the name the request and the answer keep the booking under. */
    private static final String[][] APPOINTMENTS = {{"Maintain", "maintanceAppointment"}, {"Repair", "repairAppointment"},
            {"Replacement", "replacementAppointment"}, {"Test", "testAppointment"}, {"Product", "productAppointment"}};

    /** The bookings' kinds by service record type (0 test drive, 1 maintenance, 2 repair, 3 trade-in). */
    private static final List<String> RECORD_KINDS = Arrays.asList("testAppointment", "maintanceAppointment",
            "repairAppointment", "replacementAppointment");
    /** The answer's count of each service record type, by type. */
    private static final String[] RECORD_COUNTS = {"testDriverTimes", "maintainTimes", "repairTimes", "replacementTimes",
            "", "activityTimes", "rescueTimes"};

    // ---- showroom and bookings ----

    /** The showroom's brands, each brand and each of its series with its count of models. */
    static JsonArray brands() {
        JsonArray brands = data.getAsJsonArray("brands").deepCopy();
        for (JsonElement brand : brands) {
            int models = 0;
            for (JsonElement series : brand.getAsJsonObject().getAsJsonArray("series")) {
                JsonObject s = series.getAsJsonObject();
                s.addProperty("count", String.valueOf(s.getAsJsonArray("products").size()));
                models += s.getAsJsonArray("products").size();
            }
            brand.getAsJsonObject().addProperty("count", String.valueOf(models));
        }
        return brands;
    }

    static JsonObject product(String id) {
        for (JsonElement brand : data.getAsJsonArray("brands")) {
            for (JsonElement series : brand.getAsJsonObject().getAsJsonArray("series")) {
                for (JsonElement product : series.getAsJsonObject().getAsJsonArray("products")) {
                    if (str(product.getAsJsonObject(), "id").equals(id)) {
                        return product.getAsJsonObject().deepCopy();
                    }
                }
            }
        }
        return null;
    }

    /**
     * A booking form to fill in: the user's last booking of this kind, else one with the user's
     * name, gender and mobile (empty for a visitor); the answer is always an object.
     */
    static JsonObject draftAppointment(String name, JsonObject fields) {
        JsonObject draft = null;
        for (JsonObject booked : records("appointment")) {
            if (str(booked, "kind").equals(name) && !isEmpty(str(fields, "userId")) && str(booked, "userId").equals(str(fields, "userId"))) {
                draft = booked.deepCopy();
                draft.remove("kind");
                draft.remove("id");
            }
        }
        if (draft == null) {
            JsonObject user = user(str(fields, "userId"));
            draft = new JsonObject();
            draft.addProperty("name", user == null ? "" : str(user, "name"));
            draft.addProperty("gender", user == null ? "" : str(user, "gender"));
            draft.addProperty("mobile", user == null ? "" : str(user, "mobile"));
            draft.addProperty("plateNumber", "");
            draft.addProperty("appontmentDate", "");
            draft.addProperty("drivingRange", "");
        }
        draft.addProperty("productId", str(fields, "productId"));
        draft.addProperty("carId", str(fields, "carId"));
        JsonObject answer = result(SUCCESS, "");
        answer.add(name, draft);
        return answer;
    }

    static JsonObject bookAppointment(String name, JsonObject fields) {
        if (!(fields.get(name) instanceof JsonObject)) {
            return result("133", name + " is empty");
        }
        JsonObject booking = fields.getAsJsonObject(name).deepCopy();
        if (isEmpty(str(booking, "name")) || isEmpty(str(booking, "mobile"))) {
            return result("133", "name and mobile are needed");
        }
        booking.addProperty("id", String.valueOf(Backend.nextId++));
        booking.addProperty("kind", name);
        records("appointment").add(booking);
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("id", str(booking, "id"));
        return answer;
    }

    // ---- service records ----

    /**
     * The member's service records: bookings (types 0 to 3), sign-ups to the shop's activities (5)
     * and rescues (6), of the type the request names (all when it names none), with the count of
     * each type and of those listed.
     */
    static JsonObject serviceRecords(JsonObject fields) {
        String userId = str(fields, "userId");
        JsonArray all = new JsonArray();
        for (JsonObject booked : records("appointment")) {
            int type = RECORD_KINDS.indexOf(str(booked, "kind"));
            if (type >= 0 && userId.equals(str(booked, "userId"))) {
                JsonObject product = product(str(booked, "productId"));
                JsonArray items = new JsonArray();
                for (JsonElement item : data.getAsJsonArray("repairItems")) {
                    if (booked.get("repairItemIds") instanceof JsonArray
                            && booked.getAsJsonArray("repairItemIds").contains(item.getAsJsonObject().get("id"))) {
                        items.add(str(item.getAsJsonObject(), "name"));
                    }
                }
                all.add(serviceRecord(String.valueOf(type), booked, str(booked, "appontmentDate"),
                        product == null ? str(booked, "plateNumber") : str(product, "name"), items));
            }
        }
        for (JsonObject attend : records("activityAttend")) {
            JsonObject activity = Backend.find("activity", str(attend, "activityId"));
            if (activity != null && userId.equals(str(attend, "userId"))) {
                all.add(serviceRecord("5", attend, str(activity, "beginDate"), str(activity, "title"), new JsonArray()));
            }
        }
        for (JsonObject rescue : records(RECORDS)) {
            if (str(rescue.getAsJsonObject("member"), "id").equals(userId)) {
                // A finished rescue waits for the member's rating ("1").
                JsonObject record = serviceRecord("6", rescue, str(rescue.getAsJsonObject("state"), "happenDate"), "", new JsonArray());
                record.addProperty("state", state(rescue).equals("3") ? "1" : "0");
                record.add("member", rescue.get("worker"));
                record.addProperty("location", str(rescue, "memberLocation"));
                all.add(record);
            }
        }
        int[] counts = new int[RECORD_COUNTS.length];
        JsonArray listed = new JsonArray();
        for (JsonElement record : all) {
            String type = str(record.getAsJsonObject(), "type");
            counts[Integer.parseInt(type)]++;
            if (isEmpty(str(fields, "type")) || type.equals(str(fields, "type"))) {
                listed.add(record);
            }
        }
        JsonObject answer = result(SUCCESS, "");
        for (int i = 0; i < counts.length; i++) {
            if (!RECORD_COUNTS[i].isEmpty()) {
                answer.addProperty(RECORD_COUNTS[i], String.valueOf(counts[i]));
            }
        }
        answer.addProperty("serviceRecordTimes", String.valueOf(listed.size()));
        answer.add("serviceRecordDatas", listed);
        return answer;
    }

    /** A booking, a sign-up or a rescue as a service record: "0" until handled, "3" canceled by the member. */
    static JsonObject serviceRecord(String type, JsonObject source, String date, String name, JsonArray items) {
        JsonObject record = new JsonObject();
        record.addProperty("type", type);
        record.addProperty("id", str(source, "id"));
        record.addProperty("state", isEmpty(str(source, "serviceState")) ? "0" : str(source, "serviceState"));
        record.addProperty("date", date);
        record.addProperty("dateType", date.length() < 4 ? date : date.substring(0, 4));
        record.addProperty("name", name);
        record.add("repairItems", items);
        return record;
    }

    /** The member cancels a booking or a sign-up that is not handled yet. */
    static JsonObject cancelServiceRecord(JsonObject fields) {
        JsonObject record = Backend.find("5".equals(str(fields, "type")) ? "activityAttend" : "appointment", str(fields, "id"));
        if (record == null || !str(record, "userId").equals(str(fields, "userId"))) {
            return result(NOT_FOUND, "no service record " + str(fields, "id"));
        }
        record.addProperty("serviceState", "3");
        return result(SUCCESS, "");
    }

    // ---- insurance and rescue lines ----

    /**
     * The shop's insurers, the insurer written on the car (when it is one of them) and the
     * companies the user added.
     */
    static JsonObject insurers(JsonObject fields) {
        JsonArray shop = data.getAsJsonArray("insurers").deepCopy();
        JsonArray car = new JsonArray();
        JsonObject theCar = Backend.find("car", str(fields, "carId"));
        for (JsonElement insurer : shop) {
            if (theCar != null && str(insurer.getAsJsonObject(), "name").equals(str(theCar, "insuranceCompany"))) {
                car.add(insurer);
            }
        }
        JsonArray mine = new JsonArray();
        for (JsonObject added : records("insurance")) {
            if (str(added, "userId").equals(str(fields, "userId"))) {
                mine.add(added);
            }
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("insuranceDatas", shop);
        answer.add("carInsuranceDatas", car);
        answer.add("myInsuranceDatas", mine);
        return answer;
    }

    static JsonObject addInsurer(JsonObject fields) {
        if (!(fields.get("insurance") instanceof JsonObject)) {
            return insurers(fields);
        }
        JsonObject insurer = fields.getAsJsonObject("insurance").deepCopy();
        if (isEmpty(str(insurer, "name")) || isEmpty(str(insurer, "phoneNumber"))) {
            return result("133", "name and phone number are needed");
        }
        insurer.addProperty("id", String.valueOf(Backend.nextId++));
        insurer.addProperty("userId", str(fields, "userId"));
        records("insurance").add(insurer);
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("id", str(insurer, "id"));
        return answer;
    }

    /** The shop's own rescue line, and the makers' rescue lines (only the car's maker's for a car). */
    static JsonObject rescueLines(JsonObject fields) {
        JsonObject shop = Backend.shop(str(fields, "shopId")).deepCopy();
        shop.addProperty("mobile", isEmpty(str(shop, "rescueMobile")) ? str(shop, "mobile") : str(shop, "rescueMobile"));
        JsonArray shops = new JsonArray();
        shops.add(shop);
        JsonObject car = Backend.find("car", str(fields, "carId"));
        JsonArray brands = new JsonArray();
        for (JsonElement line : data.getAsJsonArray("brandRescue")) {
            if (car == null || isEmpty(str(car, "brand")) || str(car, "brand").equals(str(line.getAsJsonObject(), "brand"))) {
                brands.add(line);
            }
        }
        JsonObject answer = result(SUCCESS, "");
        answer.add("shopRescueInfos", shops);
        answer.add("rescueDatas", brands);
        answer.addProperty("provinceName", str(fields, "provinceName"));
        return answer;
    }

    static JsonObject read(String file) {
        try (InputStreamReader in = new InputStreamReader(Backend.open(file), StandardCharsets.UTF_8)) {
            return new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    // ---- rescue ----

    /** An account's fields as the rescue answers name them, with its default car. */
    static JsonObject person(JsonObject user) {
        JsonObject person = member(user);
        List<JsonObject> own = cars(str(user, "id"));
        if (!own.isEmpty()) {
            person.add("defaultCarInfo", own.get(0));
        }
        return person;
    }

    /** Sent, departed, arrived, refused (waiting for another rescuer), ... : not finished nor canceled. */
    static boolean open(JsonObject record) {
        return OPEN_STATES.contains(state(record));
    }

    static String state(JsonObject record) {
        return str(record.getAsJsonObject("state"), "state");
    }

    static boolean hasRole(JsonObject user, String roleType) {
        if (user.get("roles") instanceof JsonArray) {
            for (JsonElement role : user.getAsJsonArray("roles")) {
                if (roleType.equals(str(role.getAsJsonObject(), "roleType"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The first rescuer that the record has not been refused by, or null. */
    static JsonObject rescuerFor(JsonObject record) {
        for (JsonObject u : users) {
            if (hasRole(u, "rescuer") && !record.getAsJsonArray("refusedBy").contains(u.get("id"))) {
                return u;
            }
        }
        return null;
    }

    static void setState(JsonObject record, String state, String happenDate) {
        JsonObject s = new JsonObject();
        s.addProperty("state", state);
        s.addProperty("happenDate", isEmpty(happenDate) ? now() : happenDate);
        record.add("state", s);
    }

    /** One stage of the progress list: what happened, when and where, with the car and the rescuer. */
    static void stage(JsonObject record, String stage, String location) {
        JsonObject progress = new JsonObject();
        progress.addProperty("stage", stage);
        progress.addProperty("happenDate", now());
        progress.addProperty("location", location);
        progress.add("member", record.get("member"));
        progress.add("car", record.get("car"));
        if (record.get("worker") != null) {
            progress.add("rescuer", record.get("worker"));
        }
        record.getAsJsonArray("progress").add(progress);
    }

    static void dispatch(JsonObject record) {
        JsonObject rescuer = rescuerFor(record);
        record.remove("worker");
        if (rescuer != null) {
            record.add("worker", person(rescuer));
            stage(record, "auto", str(record, "memberLocation"));
        }
    }

    static JsonObject createRescue(JsonObject fields) {
        JsonObject user = user(str(fields, "userId"));
        if (user == null) {
            return result("153", "no user " + str(fields, "userId"));
        }
        for (JsonObject r : records(RECORDS)) {
            if (open(r) && str(r.getAsJsonObject("member"), "id").equals(str(user, "id"))) {
                return result("292", "a rescue of this member is open");
            }
        }
        JsonObject record = fields.getAsJsonObject("record").deepCopy();
        record.addProperty("id", String.valueOf(Backend.nextId++));
        record.addProperty("shopId", str(fields, "shopId"));
        record.add("member", person(user));
        // The car in need: the one the request names, else the member's default car.
        List<JsonObject> own = cars(str(user, "id"));
        JsonObject car = own.isEmpty() ? new JsonObject() : own.get(0);
        if (own.isEmpty()) {
            car.addProperty("plateNumber", "");
        }
        for (JsonObject c : own) {
            if (str(c, "id").equals(str(record, "carId"))) {
                car = c;
            }
        }
        record.add("car", car);
        setState(record, "0", str(record, "happanDate"));
        record.add("progress", new JsonArray());
        record.add("refusedBy", new JsonArray());
        stage(record, "unimplemented", str(record, "memberLocation"));
        dispatch(record);
        records(RECORDS).add(record);
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("id", str(record, "id"));
        return answer;
    }

    /** The record by id; without an id, the open rescue the user asked for or was sent. */
    static JsonObject queryRescue(JsonObject fields) {
        JsonObject record = Backend.find(RECORDS, str(fields, "id"));
        if (record == null && isEmpty(str(fields, "id"))) {
            String userId = str(fields, "userId");
            for (JsonObject r : records(RECORDS)) {
                boolean mine = str(r.getAsJsonObject("member"), "id").equals(userId)
                        || (r.get("worker") instanceof JsonObject && str(r.getAsJsonObject("worker"), "id").equals(userId));
                if (open(r) && mine) {
                    record = r;
                }
            }
        }
        JsonObject answer = result(SUCCESS, "");
        if (record != null) {
            answer.add("record", record);
            answer.addProperty("orderId", str(record, "id"));
        }
        return answer;
    }

    /** A closed rescue answers with its own code; null when the record may change. */
    static JsonObject closed(JsonObject record, String recordId) {
        if (record == null) {
            return result(NOT_FOUND, "no rescue " + recordId);
        }
        if (state(record).equals("3")) {
            return result(RESCUE_FINISHED, "the rescue is finished");
        }
        if (state(record).equals("4")) {
            return result(RESCUE_CANCELED, "the rescue is canceled");
        }
        return null;
    }

    /**
     * updateType "0" reasons, "1" images, "2" voices, "3" whether the position is shown, "4" a new
     * state: "1" departed and "2" arrived (the rescuer's position comes with it), "3" finished,
     * "4" canceled (by the owner).
     */
    static JsonObject updateRescue(JsonObject fields) {
        String recordId = str(fields, "recordId");
        JsonObject record = Backend.find(RECORDS, recordId);
        JsonObject closed = closed(record, recordId);
        if (closed != null) {
            return closed;
        }
        switch (str(fields, "updateType")) {
            case "0":
                record.add("reasons", fields.get("reasons"));
                break;
            case "1":
            case "2":
                String list = str(fields, "updateType").equals("1") ? "images" : "voices";
                if (!(record.get(list) instanceof JsonArray)) {
                    record.add(list, new JsonArray());
                }
                if (fields.get("contents") instanceof JsonArray) {
                    record.getAsJsonArray(list).addAll(fields.getAsJsonArray("contents"));
                }
                break;
            case "3":
                record.addProperty("locationVisible", str(fields, "locationVisible"));
                break;
            case "4":
                String state = str(fields, "state");
                if (state.equals("1") || state.equals("2")) {
                    if (record.get("worker") == null) {
                        return result("294", "the rescue has no rescuer");
                    }
                    record.addProperty("workerBaiduLat", str(fields, "baiduLat"));
                    record.addProperty("workerBaiduLng", str(fields, "baiduLng"));
                    record.addProperty("workerDirect", str(fields, "direct"));
                    record.addProperty("workerLocation", str(fields, "location"));
                    stage(record, state.equals("1") ? "started" : "arrived", str(fields, "location"));
                } else if (state.equals("3")) {
                    stage(record, "implemented", str(fields, "location"));
                } else if (state.equals("4")) {
                    stage(record, "canceled", str(fields, "location"));
                } else {
                    return result("133", "no such rescue state " + state);
                }
                setState(record, state, str(fields, "happenDate"));
                break;
            default:
                return result("133", "no such update " + str(fields, "updateType"));
        }
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("state", state(record));
        answer.addProperty("baiduLat", str(record, "workerBaiduLat"));
        answer.addProperty("baiduLng", str(record, "workerBaiduLng"));
        answer.addProperty("direct", str(record, "workerDirect"));
        return answer;
    }

    /**
     * Both sides send their position; the sender is the side whose last position is the nearer
     * one, and the answer carries the other side's position and the record's state.
     */
    static JsonObject exchangeGps(JsonObject fields) {
        String recordId = str(fields, "recordId");
        JsonObject record = Backend.find(RECORDS, recordId);
        JsonObject closed = closed(record, recordId);
        if (closed != null) {
            return closed;
        }
        double lat = number(str(fields, "baiduLat"));
        double lng = number(str(fields, "baiduLng"));
        double toMember = distance(lat, lng, number(str(record, "memberBaiduLat")), number(str(record, "memberBaiduLng")));
        double toWorker = isEmpty(str(record, "workerBaiduLat")) ? Double.MAX_VALUE
                : distance(lat, lng, number(str(record, "workerBaiduLat")), number(str(record, "workerBaiduLng")));
        boolean fromMember = toMember <= toWorker;
        String own = fromMember ? "member" : "worker";
        String other = fromMember ? "worker" : "member";
        record.addProperty(own + "BaiduLat", str(fields, "baiduLat"));
        record.addProperty(own + "BaiduLng", str(fields, "baiduLng"));
        record.addProperty(own + "Direct", str(fields, "direct"));
        JsonObject answer = result(SUCCESS, "");
        answer.addProperty("state", state(record));
        answer.addProperty("baiduLat", str(record, other + "BaiduLat"));
        answer.addProperty("baiduLng", str(record, other + "BaiduLng"));
        answer.addProperty("direct", str(record, other + "Direct"));
        return answer;
    }

    static double number(String s) {
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double distance(double lat1, double lng1, double lat2, double lng2) {
        return Math.hypot(lat1 - lat2, lng1 - lng2);
    }

    /** The rescuer refuses the task with its reasons: the record waits ("5") for another rescuer. */
    static JsonObject refuseRescue(JsonObject fields) {
        JsonObject refuse = fields.getAsJsonObject("refuse");
        if (refuse == null) {
            return result("133", "refuse is empty");
        }
        String recordId = str(refuse, "resuceId");
        JsonObject record = Backend.find(RECORDS, recordId);
        JsonObject closed = closed(record, recordId);
        if (closed != null) {
            return closed;
        }
        if (!(record.get("worker") instanceof JsonObject)
                || !str(record.getAsJsonObject("worker"), "id").equals(str(refuse, "workerId"))) {
            return result("294", "the rescue is not sent to " + str(refuse, "workerId"));
        }
        JsonObject kept = refuse.deepCopy();
        kept.addProperty("id", String.valueOf(Backend.nextId++));
        records("rescueRefuse").add(kept);
        record.getAsJsonArray("refusedBy").add(str(refuse, "workerId"));
        setState(record, "5", null);
        dispatch(record);
        return result(SUCCESS, "");
    }
}
