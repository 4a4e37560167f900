// Part of the backend stand-in (see Backend.java): the answers of cars and terminals (car_module, car, terminal)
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

/**
 * Terminals are the devices of terminals.json (serial number, type, SIM): a user adds one to his
 * terminals ("terminal" records with userId) and binds it to a car (its carId). A terminal type
 * gives the abilities of every car it is bound to; a control command whose controlType one of
 * them has changes the car's body state. Body states are "bodyState" records (carId or
 * terminalId, type, value, id, position), as a terminal reports them; a car with a terminal that
 * has reported nothing yet is locked, off and closed.
 */
final class CarPaths {

    private static JsonObject catalogue;
    private static JsonObject models;

    private CarPaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
        try (InputStreamReader in = new InputStreamReader(Backend.open("terminals.json"), StandardCharsets.UTF_8)) {
            catalogue = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        try (InputStreamReader in = new InputStreamReader(Backend.open("catalogue.json"), StandardCharsets.UTF_8)) {
            models = new JsonParser().parse(in).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Backend.route("/rest/car/brands.jhtml", (method, fields) -> brands());
        Backend.route("/rest/car/carIcons.jhtml", (method, fields) -> {
            JsonObject answer = Backend.result(Backend.SUCCESS, "");
            answer.add("icons", models.getAsJsonArray("icons"));
            return answer;
        });
        // The older screens ask for the same pictures by methodName.
        Backend.route("QueryCarIcon", (method, fields) -> Backend.rest(method, "/rest/car/carIcons.jhtml", fields));
        Backend.route("/rest/car/series.jhtml", (method, fields) -> series(fields));
        Backend.route("/rest/car/carTypeNames.jhtml", (method, fields) -> typeNames(fields));
        Backend.route("/rest/car/cars.jhtml", (method, fields) -> cars(fields));
        Backend.route("/rest/car/car.jhtml", CarPaths::car);
        Backend.route("/rest/car/storeCars.jhtml", (method, fields) -> storeCars(fields));
        Backend.route("AddCar", (method, fields) -> addCar(fields, fields.getAsJsonObject("car")));
        Backend.route("EditCar", (method, fields) -> car("PUT", fields));
        Backend.route("RemoveCar", (method, fields) -> car("DELETE", fields));
        Backend.route("QueryCarInfo", (method, fields) -> car("GET", fields));
        Backend.route("/rest/car/appeal.jhtml", CarPaths::appeal);
        Backend.route("/rest/car/carApply.jhtml", (method, fields) -> apply(fields, Backend.str(fields, "carId"), Backend.str(fields, "type")));
        Backend.route("CreateCarApply", (method, fields) -> apply(fields, Backend.str(fields, "carId"), Backend.str(fields, "type")));
        Backend.route("/rest/car/carApplys.jhtml", (method, fields) -> applies(Backend.str(fields, "carId")));
        Backend.route("/rest/car/carApply/agree.jhtml", (method, fields) -> decide(fields, "1"));
        Backend.route("/rest/car/carApply/reject.jhtml", (method, fields) -> decide(fields, "2"));
        Backend.route("/rest/car/carState.jhtml", (method, fields) -> "POST".equals(method) ? reportState(fields) : carState(fields));
        // The older method's answer (QueryCarStateResponse) carries the state's fields at its top too.
        Backend.route("QueryCarState", (method, fields) -> {
            JsonObject answer = carState(fields);
            if (answer.has("carState")) {
                answer.getAsJsonObject("carState").entrySet().forEach(field -> answer.add(field.getKey(), field.getValue()));
            }
            return answer;
        });
        Backend.route("/rest/car/carAbilities.jhtml", (method, fields) -> abilities(fields));
        Backend.route("/rest/carstate/carBodyState.jhtml", (method, fields) -> bodyStates(fields));
        Backend.route("/rest/carstate/control.jhtml", (method, fields) -> control(fields));
        Backend.route("/rest/carstate/clearSosAlarm.jhtml", (method, fields) -> setState(fields, "7", "0"));
        // A report of the car's terminal (type, value; id and position for one door or window).
        Backend.route("/rest/carstate/bodyState.jhtml", (method, fields) -> report(fields));
        Backend.route("/rest/carstate/controlAppointments.jhtml", (method, fields) -> appointments(fields));
        Backend.route("/rest/carstate/controlAppointment.jhtml", CarPaths::appointment);
        Backend.route("/rest/car/carCheck.jhtml", (method, fields) -> startCheck(fields));
        Backend.route("CarMeter", (method, fields) -> meter(fields));
        Backend.route("/rest/car/carFaultList.jhtml", (method, fields) -> faultList(fields));
        Backend.route("/rest/car/carCheckExpire.jhtml", (method, fields) -> checkExpire(fields));
        Backend.route("/rest/movecar/moveCarMobile.jhtml", (method, fields) -> moveCarMobile(fields));
        Backend.route("UpdateMoveCarBinding", (method, fields) -> bindMoveCar(fields));
        Backend.route("/rest/terminal/myTerminals.jhtml", (method, fields) -> terminals("terminal", fields));
        Backend.route("/rest/terminal/myTerminal.jhtml", CarPaths::myTerminal);
        Backend.route("/rest/terminal/inputTerminalSn.jhtml", (method, fields) -> inputTerminalSn(fields));
        // The devices the user installed with the setup wizard ("installedTerminal" records of
        // installedTerminal.jhtml), listed as terminals.
        // One installed device by its id under "terminal"; saved, changed and removed as records.
        Backend.route("/rest/terminal/installedTerminal.jhtml", (method, fields) -> {
            if (!"GET".equals(method)) {
                return Backend.restGeneric(method, "/rest/terminal/installedTerminal.jhtml", fields);
            }
            JsonObject installed = Backend.find("installedTerminal", Backend.str(fields, "id"));
            if (installed == null) {
                return Backend.result(Backend.NOT_FOUND, "no installed device " + Backend.str(fields, "id"));
            }
            JsonObject answer = Backend.result(Backend.SUCCESS, "");
            answer.add("terminal", installed);
            return answer;
        });
        Backend.route("/rest/terminal/installedTerminals.jhtml", (method, fields) -> terminals("installedTerminal", fields));
        Backend.route("/rest/carInfo/terminal/unbind.jhtml", (method, fields) -> unbind(fields));
    }

    // ---- the catalogue of catalogue.json: car pictures; brands, their series, a series' models ----

    static JsonObject brands() {
        JsonArray brands = new JsonArray();
        for (JsonElement b : models.getAsJsonArray("brands")) {
            JsonObject brand = b.getAsJsonObject().deepCopy();
            brand.remove("series");
            brand.addProperty("name", Backend.str(brand, "brandName"));
            brands.add(brand);
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("brands", brands);
        return answer;
    }

    static JsonArray seriesOf(String brandName) {
        for (JsonElement b : models.getAsJsonArray("brands")) {
            if (Backend.str(b.getAsJsonObject(), "brandName").equals(brandName)) {
                return b.getAsJsonObject().getAsJsonArray("series");
            }
        }
        return new JsonArray();
    }

    static JsonObject series(JsonObject fields) {
        JsonArray datas = new JsonArray();
        JsonArray names = new JsonArray();
        for (JsonElement e : seriesOf(Backend.str(fields, "brand"))) {
            JsonObject series = e.getAsJsonObject().deepCopy();
            series.remove("types");
            datas.add(series);
            names.add(Backend.str(series, "name"));
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("serieDatas", datas);
        answer.add("series", names);
        return answer;
    }

    static JsonObject typeNames(JsonObject fields) {
        JsonArray datas = new JsonArray();
        JsonArray names = new JsonArray();
        for (JsonElement e : seriesOf(Backend.str(fields, "brand"))) {
            JsonObject series = e.getAsJsonObject();
            if (Backend.str(series, "name").equals(Backend.str(fields, "series"))) {
                int n = 1;
                for (JsonElement type : series.getAsJsonArray("types")) {
                    JsonObject data = new JsonObject();
                    data.addProperty("id", Backend.str(series, "id") + "0" + n++);
                    data.addProperty("name", type.getAsString());
                    datas.add(data);
                    names.add(type);
                }
            }
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("datas", datas);
        answer.add("types", names);
        return answer;
    }

    // ---- cars ----

    /**
     * The user's cars: his own, those whose owner let him see them (an agreed application of type
     * "0"), and the plates he appealed (appeals not cancelled).
     */
    static JsonObject cars(JsonObject fields) {
        String userId = Backend.str(fields, "userId");
        JsonArray others = new JsonArray();
        for (JsonObject apply : Backend.records("carApply")) {
            JsonObject car = Backend.find("car", Backend.str(apply, "carId"));
            if (car != null && userId.equals(Backend.str(apply, "userId")) && "0".equals(Backend.str(apply, "type"))
                    && "1".equals(Backend.str(apply, "state")) && !userId.equals(Backend.str(car, "userId"))) {
                others.add(car);
            }
        }
        JsonArray appeals = new JsonArray();
        for (JsonObject appeal : Backend.records("carAppeal")) {
            if (userId.equals(Backend.str(appeal, "userId")) && !"3".equals(Backend.str(appeal, "state"))) {
                appeals.add(appeal);
            }
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("ownCars", Backend.array(Backend.cars(userId)));
        answer.add("otherCars", others);
        answer.add("appealCars", appeals);
        return answer;
    }

    /** The cars registered at the requester's shop that are not his, whose plate holds the searchValue. */
    static JsonObject storeCars(JsonObject fields) {
        JsonArray cars = new JsonArray();
        for (JsonObject car : Backend.records("car")) {
            if (Backend.str(fields, "shopId").equals(Backend.str(car, "shopId"))
                    && !Backend.str(fields, "userId").equals(Backend.str(car, "userId"))
                    && Backend.str(car, "plateNumber").contains(Backend.str(fields, "searchValue"))) {
                cars.add(car);
            }
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("cars", cars);
        return answer;
    }

    static JsonObject byPlate(String plate) {
        for (JsonObject car : Backend.records("car")) {
            if (!Backend.isEmpty(plate) && plate.equalsIgnoreCase(Backend.str(car, "plateNumber"))) {
                return car;
            }
        }
        return null;
    }

    /**
     * GET one car with its insurance, maintenance and warranty; POST adds ({car, carInsurance,
     * carMaintain, carQualityAssurance}, or type "0": asks a car's owner by its plate); PUT
     * changes one; DELETE {carId} removes it.
     */
    static JsonObject car(String method, JsonObject fields) {
        JsonObject given = fields.get("car") instanceof JsonObject ? fields.getAsJsonObject("car") : new JsonObject();
        switch (method) {
            case "POST":
                return addCar(fields, given);
            case "PUT": {
                JsonObject car = Backend.find("car", Backend.str(given, "id"));
                if (car == null) {
                    return Backend.result(Backend.NOT_FOUND, "no car " + Backend.str(given, "id"));
                }
                JsonObject other = byPlate(Backend.str(given, "plateNumber"));
                if (other != null && other != car) {
                    return Backend.result("280", "该车牌号已被注册，是否申诉？");
                }
                for (String k : given.keySet()) {
                    car.add(k, given.get(k));
                }
                keepDetails(car, fields);
                defaultCar(car);
                bindListed(car);
                JsonObject answer = Backend.result(Backend.SUCCESS, "");
                answer.add("car", car);
                return answer;
            }
            case "DELETE": {
                JsonObject car = Backend.find("car", Backend.str(fields, "carId"));
                if (car == null) {
                    return Backend.result(Backend.NOT_FOUND, "no car " + Backend.str(fields, "carId"));
                }
                Backend.records("car").remove(car);
                for (JsonObject terminal : Backend.records("terminal")) {
                    if (Backend.str(car, "id").equals(Backend.str(terminal, "carId"))) {
                        terminal.remove("carId");
                    }
                }
                JsonObject answer = Backend.result(Backend.SUCCESS, "");
                JsonObject user = Backend.user(Backend.str(car, "userId"));
                answer.addProperty("defaultCarId", user == null ? "" : Backend.defaultCar(user));
                return answer;
            }
            default: {
                JsonObject car = Backend.find("car", Backend.str(fields, "carId"));
                if (car == null) {
                    return Backend.result(Backend.NOT_FOUND, "no car " + Backend.str(fields, "carId"));
                }
                JsonObject answer = Backend.result(Backend.SUCCESS, "");
                answer.add("car", withTerminals(car));
                // The inspection's state that the editors show: "1" due (see due), "0" not yet.
                answer.getAsJsonObject("car").addProperty("annualInspectState", "2".equals(due(car, "6")) ? "1" : "0");
                for (String k : new String[]{"carInsurance", "carMaintain", "carQualityAssurance"}) {
                    answer.add(k, car.has(k) ? car.get(k) : new JsonObject());
                }
                return answer;
            }
        }
    }

    /**
     * A new car of the requester (or of the car's userId), made by him. A plate that a car has
     * already: 280 (appeal it). Type "0" asks that car's owner instead: 228.
     */
    static JsonObject addCar(JsonObject fields, JsonObject given) {
        given = given == null ? new JsonObject() : given;
        JsonObject other = byPlate(Backend.str(given, "plateNumber"));
        if ("0".equals(Backend.str(fields, "type"))) {
            if (other == null) {
                return Backend.result(Backend.NOT_FOUND, "未找到该车牌号的车辆");
            }
            JsonObject answer = apply(fields, Backend.str(other, "id"), "0");
            if (Backend.SUCCESS.equals(Backend.str(answer, "resultCode"))) {
                answer = Backend.result("228", "申请已发送，等待车主同意");
                answer.add("car", other);
            }
            return answer;
        }
        if (other != null) {
            return Backend.result("280", "该车牌号已被注册，是否申诉？");
        }
        JsonObject car = given.deepCopy();
        String owner = Backend.isEmpty(Backend.str(car, "userId")) ? Backend.str(fields, "userId") : Backend.str(car, "userId");
        car.addProperty("userId", owner);
        car.addProperty("creatorId", owner);
        if (Backend.isEmpty(Backend.str(car, "shopId"))) {
            car.addProperty("shopId", Backend.str(fields, "shopId"));
        }
        car.addProperty("id", String.valueOf(Backend.nextId++));
        if (Backend.cars(owner).isEmpty()) {
            car.addProperty("defaultCar", "1");
        }
        keepDetails(car, fields);
        Backend.records("car").add(car);
        defaultCar(car);
        bindListed(car);
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.addProperty("id", Backend.str(car, "id"));
        answer.addProperty("carId", Backend.str(car, "id"));
        answer.add("car", car);
        return answer;
    }

    /**
     * A car saved with its terminals list is bound to exactly those terminals (by serial number):
     * the listed ones are bound (added to the owner's terminals when new, as terminals.json or else
     * the list gives them), the others unbound.
     */
    static void bindListed(JsonObject car) {
        if (!(car.get("terminals") instanceof JsonArray)) {
            return;
        }
        List<String> numbers = new ArrayList<>();
        for (JsonElement e : car.getAsJsonArray("terminals")) {
            numbers.add(Backend.str(e.getAsJsonObject(), "number"));
        }
        for (JsonObject terminal : Backend.records("terminal")) {
            if (Backend.str(car, "id").equals(Backend.str(terminal, "carId")) && !numbers.contains(Backend.str(terminal, "number"))) {
                terminal.remove("carId");
            }
        }
        for (JsonElement e : car.getAsJsonArray("terminals")) {
            JsonObject terminal = device(Backend.str(e.getAsJsonObject(), "number"));
            if (terminal == null) {
                // A device terminals.json does not know: kept as the car lists it.
                terminal = e.getAsJsonObject().deepCopy();
                terminal.addProperty("id", String.valueOf(Backend.nextId++));
            }
            if (!Backend.records("terminal").contains(terminal)) {
                terminal.addProperty("userId", Backend.str(car, "userId"));
                Backend.records("terminal").add(terminal);
            }
            terminal.addProperty("carId", Backend.str(car, "id"));
        }
        car.remove("terminals");
    }

    /** The car as the editor reads it: with the terminals bound to it, each one real (stored). */
    static JsonObject withTerminals(JsonObject car) {
        JsonObject copy = car.deepCopy();
        JsonArray terminals = new JsonArray();
        for (JsonObject terminal : terminalsOf("carId", Backend.str(car, "id"))) {
            JsonObject real = terminal.deepCopy();
            real.addProperty("isReal", true);
            terminals.add(real);
        }
        copy.add("terminals", terminals);
        return copy;
    }

    /** The car's insurance, maintenance and warranty, kept with it. */
    static void keepDetails(JsonObject car, JsonObject fields) {
        for (String k : new String[]{"carInsurance", "carMaintain", "carQualityAssurance"}) {
            if (fields.get(k) instanceof JsonObject) {
                car.add(k, fields.get(k));
            }
        }
    }

    /** One default car an owner: a car made default takes the mark from his others. */
    static void defaultCar(JsonObject car) {
        if ("1".equals(Backend.str(car, "defaultCar"))) {
            for (JsonObject other : Backend.cars(Backend.str(car, "userId"))) {
                if (other != car) {
                    other.addProperty("defaultCar", "0");
                }
            }
        }
    }

    // ---- appeals and applications ----

    /** POST {carAppeal} files an appeal of the requester; PUT {carAppeal} changes its state (3: cancelled); GET by id. */
    static JsonObject appeal(String method, JsonObject fields) {
        JsonObject given = fields.get("carAppeal") instanceof JsonObject ? fields.getAsJsonObject("carAppeal") : new JsonObject();
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        switch (method) {
            case "POST": {
                JsonObject appeal = given.deepCopy();
                appeal.addProperty("id", String.valueOf(Backend.nextId++));
                appeal.addProperty("userId", Backend.str(fields, "userId"));
                appeal.addProperty("state", "0");
                Backend.records("carAppeal").add(appeal);
                answer.add("carAppeal", appeal);
                return answer;
            }
            case "PUT": {
                JsonObject appeal = Backend.find("carAppeal", Backend.str(given, "id"));
                if (appeal == null) {
                    return Backend.result(Backend.NOT_FOUND, "no appeal " + Backend.str(given, "id"));
                }
                appeal.addProperty("state", Backend.str(given, "state"));
                answer.add("carAppeal", appeal);
                return answer;
            }
            default: {
                JsonObject appeal = Backend.find("carAppeal", Backend.str(fields, "id"));
                if (appeal == null) {
                    return Backend.result(Backend.NOT_FOUND, "no appeal " + Backend.str(fields, "id"));
                }
                answer.add("carAppeal", appeal);
                return answer;
            }
        }
    }

    /**
     * The requester asks a car's owner: type "0" to see the car, "2" to become its owner. One open
     * application a user, car and type; the owner gets a car message that opens the car's privacy.
     */
    static JsonObject apply(JsonObject fields, String carId, String type) {
        JsonObject car = Backend.find("car", carId);
        String userId = Backend.str(fields, "userId");
        if (car == null) {
            return Backend.result(Backend.NOT_FOUND, "no car " + carId);
        }
        if (userId.equals(Backend.str(car, "userId"))) {
            return Backend.result("229", "这是您自己的车辆");
        }
        for (JsonObject apply : Backend.records("carApply")) {
            if (carId.equals(Backend.str(apply, "carId")) && userId.equals(Backend.str(apply, "userId"))
                    && type.equals(Backend.str(apply, "type")) && !"2".equals(Backend.str(apply, "state"))) {
                return Backend.result(Backend.SUCCESS, "");
            }
        }
        JsonObject apply = new JsonObject();
        apply.addProperty("id", String.valueOf(Backend.nextId++));
        apply.addProperty("carId", carId);
        apply.addProperty("userId", userId);
        apply.addProperty("type", type);
        apply.addProperty("state", "0");
        Backend.records("carApply").add(apply);
        // The owner hears of it: a car message (type 14, value 2) that opens the car's privacy.
        JsonObject applicant = Backend.user(userId);
        JsonObject message = new JsonObject();
        message.addProperty("type", "14");
        message.addProperty("value", "2");
        message.addProperty("carId", carId);
        message.addProperty("title", "车辆申请");
        message.addProperty("content", (applicant == null ? userId : Backend.str(applicant, "nickname"))
                + ("2".equals(type) ? "申请成为车主：" : "申请查看车辆：") + Backend.str(car, "plateNumber"));
        HomePaths.sendMessage(Backend.str(car, "userId"), "0", message);
        return Backend.result(Backend.SUCCESS, "");
    }

    /** A car's applications, as CarApplyData: open ones to see it, agreed ones, open ones to own it. */
    static JsonObject applies(String carId) {
        JsonArray open = new JsonArray();
        JsonArray agreed = new JsonArray();
        JsonArray owners = new JsonArray();
        for (JsonObject apply : Backend.records("carApply")) {
            if (!carId.equals(Backend.str(apply, "carId")) || "2".equals(Backend.str(apply, "state"))) {
                continue;
            }
            JsonObject user = Backend.user(Backend.str(apply, "userId"));
            JsonObject data = new JsonObject();
            data.addProperty("applyId", Backend.str(apply, "id"));
            data.addProperty("carId", carId);
            data.addProperty("state", Backend.str(apply, "state"));
            data.addProperty("name", user == null ? "" : Backend.str(user, "nickname"));
            data.addProperty("head", user == null ? "" : Backend.str(user, "head"));
            boolean owner = "2".equals(Backend.str(apply, "type"));
            data.addProperty("applyInfo", owner ? "申请成为车主" : "申请查看车辆信息");
            (owner ? owners : "1".equals(Backend.str(apply, "state")) ? agreed : open).add(data);
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.addProperty("carId", carId);
        answer.add("unauthorizedCarApplyDatas", open);
        answer.add("authorizedCarApplyDatas", agreed);
        answer.add("beCarOwnerCarApplyDatas", owners);
        return answer;
    }

    /** Agrees (1) or rejects (2) an application; an agreed one to own the car makes the applicant its owner. */
    static JsonObject decide(JsonObject fields, String state) {
        JsonObject apply = Backend.find("carApply", Backend.str(fields, "applyId"));
        if (apply == null) {
            return Backend.result(Backend.NOT_FOUND, "no application " + Backend.str(fields, "applyId"));
        }
        apply.addProperty("state", state);
        JsonObject car = Backend.find("car", Backend.str(apply, "carId"));
        if ("1".equals(state) && "2".equals(Backend.str(apply, "type")) && car != null) {
            car.addProperty("userId", Backend.str(apply, "userId"));
            car.addProperty("defaultCar", "0");
        }
        return applies(Backend.str(apply, "carId"));
    }

    /**
     * The state of a car (or of a terminal not bound to one) as CarStateData reads it: at the
     * car's own position (or its shop's), still, its engine's state, online with a terminal; over
     * that what the terminal last reported ("carState" records), with the address of its position.
     */
    static JsonObject state(JsonObject car, JsonObject terminal) {
        JsonObject state = new JsonObject();
        if (car != null) {
            state.add("car", car);
            // The older answer (QueryUserCarStateList) names the car at the top.
            state.addProperty("carId", Backend.str(car, "id"));
            state.addProperty("plateNumber", Backend.str(car, "plateNumber"));
        } else {
            state.add("terminal", terminal);
        }
        List<JsonObject> body = bodyStates(car != null ? "carId" : "terminalId", Backend.str(car != null ? car : terminal, "id"));
        JsonObject shop = Backend.shop("");
        JsonObject at = car != null && !Backend.str(car, "latitude").isEmpty() ? car : shop;
        state.addProperty("latitude", Backend.str(at, "latitude"));
        state.addProperty("longitude", Backend.str(at, "longitude"));
        state.addProperty("speed", "0");
        state.addProperty("direction", "0");
        state.addProperty("happenDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        state.addProperty("runningStatus", value(body, "0"));
        state.addProperty("deviceStatus", body.isEmpty() ? "0" : "1");
        String key = car != null ? "carId" : "terminalId";
        String id = Backend.str(car != null ? car : terminal, "id");
        for (JsonObject reported : Backend.records("carState")) {
            if (id.equals(Backend.str(reported, key))) {
                for (String k : new String[]{"latitude", "longitude", "address", "speed", "direction", "happenDate", "runningStatus", "deviceStatus"}) {
                    if (reported.has(k)) {
                        state.add(k, reported.get(k));
                    }
                }
            }
        }
        return state;
    }

    /** A report of the terminal (carId or terminalId; position, speed, direction, statuses): the last one stands. */
    static JsonObject reportState(JsonObject fields) {
        String key = key(fields);
        String id = Backend.str(fields, key);
        JsonObject report = fields.deepCopy();
        report.remove("car");
        report.remove("terminal");
        Backend.records("carState").removeIf(r -> id.equals(Backend.str(r, key)));
        Backend.records("carState").add(report);
        return Backend.result(Backend.SUCCESS, "");
    }

    static JsonObject carState(JsonObject fields) {
        JsonObject car = Backend.find("car", Backend.str(fields, "carId"));
        JsonObject terminal = car == null ? Backend.find("terminal", Backend.str(fields, "terminalId")) : null;
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        // A car or terminal the platform does not know has no state.
        if (car != null || terminal != null) {
            answer.add("carState", state(car, terminal));
        }
        return answer;
    }

    // ---- terminals, abilities and body states ----

    /** The terminals bound to a car, or the terminal itself. */
    static List<JsonObject> terminalsOf(String key, String id) {
        List<JsonObject> found = new ArrayList<>();
        if (Backend.isEmpty(id)) {
            return found;
        }
        if (key.equals("terminalId")) {
            JsonObject terminal = Backend.find("terminal", id);
            if (terminal != null) {
                found.add(terminal);
            }
            return found;
        }
        for (JsonObject terminal : Backend.records("terminal")) {
            if (id.equals(Backend.str(terminal, "carId"))) {
                found.add(terminal);
            }
        }
        return found;
    }

    /**
     * Which of carId and terminalId the request names the equipment by. The bodies built on
     * BaseEquimpentInfo name them carid and termianlId: those are taken over under the query names.
     */
    static String key(JsonObject fields) {
        if (fields.has("carid") && !fields.has("carId")) {
            fields.add("carId", fields.get("carid"));
        }
        if (fields.has("termianlId") && !fields.has("terminalId")) {
            fields.add("terminalId", fields.get("termianlId"));
        }
        return Backend.isEmpty(Backend.str(fields, "terminalId")) ? "carId" : "terminalId";
    }

    static JsonObject type(String typeId) {
        for (JsonElement t : catalogue.getAsJsonArray("terminalTypes")) {
            if (Backend.str(t.getAsJsonObject(), "id").equals(typeId)) {
                return t.getAsJsonObject();
            }
        }
        return null;
    }

    /** The abilities of the car's terminals (by their type), and of those the platform reported for it ("carAbility" records). */
    static JsonObject abilities(JsonObject fields) {
        JsonArray terminals = new JsonArray();
        for (JsonObject terminal : terminalsOf(key(fields), Backend.str(fields, key(fields)))) {
            JsonObject type = type(Backend.str(terminal, "terminalTypeId"));
            JsonObject data = new JsonObject();
            data.addProperty("id", Backend.str(terminal, "id"));
            data.addProperty("number", Backend.str(terminal, "number"));
            data.addProperty("name", Backend.str(terminal, "name"));
            data.addProperty("macAddress", Backend.str(terminal, "macAddress"));
            String typeId = Backend.str(terminal, "terminalTypeId");
            data.addProperty("terminaltypeId", typeId.matches("\\d+") ? Long.parseLong(typeId) : 0);
            data.addProperty("terminaltype", type == null ? "" : Backend.str(type, "name"));
            data.add("ability", type == null ? new JsonArray() : type.getAsJsonArray("abilities"));
            terminals.add(data);
        }
        for (JsonObject reported : Backend.records("carAbility")) {
            if (Backend.str(fields, key(fields)).equals(Backend.str(reported, key(fields))) && reported.get("terminals") instanceof JsonArray) {
                terminals.addAll(reported.getAsJsonArray("terminals"));
            }
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("terminals", terminals);
        return answer;
    }

    /**
     * The body states of a car or terminal: those its terminal reported, over the state of a car
     * that stands locked, off and closed; none while it has no terminal.
     */
    static List<JsonObject> bodyStates(String key, String id) {
        List<JsonObject> states = new ArrayList<>();
        if (terminalsOf(key, id).isEmpty()) {
            return states;
        }
        String[][] rest = {{"0", "0"}, {"2", "1"}, {"4", "0"}, {"7", "0"}, {"8", "0"}, {"10", "0"}, {"11", "1"},
                {"13", "0"}, {"14", "1"}, {"15", "12.6"}, {"16", "0"}, {"17", "0"}};
        for (String[] s : rest) {
            states.add(bodyState(key, id, s[0], s[1], "", ""));
        }
        for (String type : new String[]{"3", "9"}) {
            for (String position : new String[]{"left", "right"}) {
                for (String n : new String[]{"1", "2"}) {
                    states.add(bodyState(key, id, type, "0", n, position));
                }
            }
        }
        for (JsonObject reported : Backend.records("bodyState")) {
            if (id.equals(Backend.str(reported, key))) {
                for (JsonObject s : states) {
                    if (same(s, reported)) {
                        s.addProperty("value", Backend.str(reported, "value"));
                    }
                }
            }
        }
        return states;
    }

    /** The same state entry: type, and for doors and windows also the id and position, where the report names them. */
    static boolean same(JsonObject state, JsonObject reported) {
        return Backend.str(state, "type").equals(Backend.str(reported, "type"))
                && (Backend.str(reported, "id").isEmpty() || Backend.str(reported, "id").equals(Backend.str(state, "id")))
                && (Backend.str(reported, "position").isEmpty() || Backend.str(reported, "position").equals(Backend.str(state, "position")));
    }

    static JsonObject bodyState(String key, String id, String type, String value, String n, String position) {
        JsonObject s = new JsonObject();
        s.addProperty(key, id);
        s.addProperty("type", type);
        s.addProperty("value", value);
        s.addProperty("id", n);
        s.addProperty("position", position);
        return s;
    }

    static String value(List<JsonObject> states, String type) {
        for (JsonObject s : states) {
            if (Backend.str(s, "type").equals(type)) {
                return Backend.str(s, "value");
            }
        }
        return "";
    }

    static JsonObject bodyStates(JsonObject fields) {
        JsonArray states = new JsonArray();
        for (JsonObject s : bodyStates(key(fields), Backend.str(fields, key(fields)))) {
            JsonObject copy = s.deepCopy();
            copy.remove("carId");
            copy.remove("terminalId");
            states.add(copy);
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("bodyStates", states);
        return answer;
    }

    /** Stores the state as the terminal reports it: all doors or windows of the type at once. */
    static JsonObject setState(JsonObject fields, String type, String value) {
        String key = key(fields);
        String id = Backend.str(fields, key);
        if (terminalsOf(key, id).isEmpty()) {
            return Backend.result(Backend.NOT_FOUND, "该车辆未绑定设备");
        }
        Backend.records("bodyState").removeIf(r -> id.equals(Backend.str(r, key)) && Backend.str(r, "type").equals(type));
        Backend.records("bodyState").add(bodyState(key, id, type, value, "", ""));
        return Backend.result(Backend.SUCCESS, "");
    }

    static JsonObject report(JsonObject fields) {
        String key = key(fields);
        String id = Backend.str(fields, key);
        if (terminalsOf(key, id).isEmpty()) {
            return Backend.result(Backend.NOT_FOUND, "该车辆未绑定设备");
        }
        JsonObject reported = bodyState(key, id, Backend.str(fields, "type"), Backend.str(fields, "value"),
                Backend.str(fields, "id"), Backend.str(fields, "position"));
        Backend.records("bodyState").removeIf(r -> id.equals(Backend.str(r, key)) && same(r, reported));
        Backend.records("bodyState").add(reported);
        return Backend.result(Backend.SUCCESS, "");
    }

    /** A command (type = controlType, command) that a terminal of the car can carry out. */
    static JsonObject control(JsonObject fields) {
        String key = key(fields);
        for (JsonObject terminal : terminalsOf(key, Backend.str(fields, key))) {
            JsonObject type = type(Backend.str(terminal, "terminalTypeId"));
            for (JsonElement a : type == null ? new JsonArray() : type.getAsJsonArray("abilities")) {
                JsonObject ability = a.getAsJsonObject();
                if (Backend.str(ability, "controlType").equals(Backend.str(fields, "type"))) {
                    Backend.create("control", fields);
                    return ability.has("state") ? setState(fields, Backend.str(ability, "state"), Backend.str(fields, "command"))
                            : Backend.result(Backend.SUCCESS, "");
                }
            }
        }
        return Backend.result(Backend.NOT_FOUND, "该设备不支持此操作");
    }

    // ---- the dashboard ----

    private static final String[] METER = {"speed", "rotatedSpeed", "oil", "avgOil", "totalOil", "totalMiles",
            "engineWaterTemperature", "remainingOil", "engineRunningTime"};

    /**
     * The car's meters as its terminal last reported them ("carMeter" records: carId and any of
     * METER), "0" where it reported nothing; the battery voltage is its body state.
     */
    static JsonObject meter(JsonObject fields) {
        String carId = Backend.str(fields, "carId");
        List<JsonObject> body = bodyStates("carId", carId);
        if (body.isEmpty()) {
            return Backend.result(Backend.NOT_FOUND, "该车辆未绑定设备");
        }
        JsonObject data = new JsonObject();
        for (String k : METER) {
            data.addProperty(k, "0");
        }
        for (JsonObject reported : Backend.records("carMeter")) {
            if (carId.equals(Backend.str(reported, "carId"))) {
                for (String k : METER) {
                    if (reported.has(k)) {
                        data.add(k, reported.get(k));
                    }
                }
            }
        }
        data.addProperty("voltage", value(body, "15"));
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("carMeterData", data);
        return answer;
    }

    // ---- scheduled engine starts ----

    /** The appointments of a car or terminal (carId or terminalId), as datas. */
    static JsonObject appointments(JsonObject fields) {
        String key = key(fields);
        JsonArray datas = new JsonArray();
        for (JsonObject appointment : Backend.records("controlAppointment")) {
            if (Backend.str(fields, key).equals(Backend.str(appointment, key))) {
                datas.add(appointment);
            }
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("datas", datas);
        return answer;
    }

    /** POST {data} adds an appointment, PUT {data} changes it, DELETE {ids} removes them. */
    static JsonObject appointment(String method, JsonObject fields) {
        if (method.equals("DELETE")) {
            return Backend.remove("controlAppointment", fields);
        }
        JsonObject data = fields.get("data") instanceof JsonObject ? fields.getAsJsonObject("data") : new JsonObject();
        if (method.equals("PUT")) {
            JsonObject appointment = Backend.find("controlAppointment", Backend.str(data, "id"));
            if (appointment == null) {
                return Backend.result(Backend.NOT_FOUND, "no appointment " + Backend.str(data, "id"));
            }
            for (String k : data.keySet()) {
                appointment.add(k, data.get(k));
            }
            return Backend.result(Backend.SUCCESS, "");
        }
        JsonObject appointment = data.deepCopy();
        appointment.addProperty("id", String.valueOf(Backend.nextId++));
        Backend.records("controlAppointment").add(appointment);
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.addProperty("id", Backend.str(appointment, "id"));
        return answer;
    }

    // ---- the health check ----

    /** The systems a fault can be in (CarFaultData type) and, 6 to 8, the car's inspection, maintenance, insurance. */
    private static final String[] SYSTEMS = {"1", "2", "3", "4", "9", "10", "11", "12", "13"};

    /**
     * Starts a check: 281 while the engine runs (type "1" checks anyway), 202 when the car was
     * checked in the last ten minutes (its answer stands), else 100. checkType "1" (the web
     * page's) clears the reported faults instead.
     */
    static JsonObject startCheck(JsonObject fields) {
        String key = key(fields);
        String id = Backend.str(fields, key);
        if (Backend.find(key.equals("carId") ? "car" : "terminal", id) == null) {
            return Backend.result(Backend.NOT_FOUND, "no car or terminal " + id);
        }
        long now = System.currentTimeMillis();
        boolean clear = "1".equals(Backend.str(fields, "checkType"));
        if (clear) {
            // The web page's check of type 1 clears the faults the terminal reported.
            Backend.records("carFault").removeIf(fault -> id.equals(Backend.str(fault, key)));
        } else if ("1".equals(value(bodyStates(key, id), "0")) && !"1".equals(Backend.str(fields, "type"))) {
            return Backend.result("281", "车辆行驶中");
        } else {
            for (JsonObject check : Backend.records("carCheck")) {
                if (id.equals(Backend.str(check, key)) && now - check.get("time").getAsLong() < 10 * 60 * 1000) {
                    return Backend.result("202", "车辆近期已进行过体检");
                }
            }
        }
        JsonObject check = new JsonObject();
        check.addProperty(key, id);
        check.addProperty("time", now);
        Backend.records("carCheck").add(check);
        return Backend.result(Backend.SUCCESS, "");
    }

    /**
     * The check's answer: the faults the car's terminal reported ("carFault" records: carId, code,
     * type = the system), counted by system, and whether the car's inspection (6), maintenance (7)
     * and insurance (8) are due (see due). Five points off the score a fault.
     */
    static JsonObject faultList(JsonObject fields) {
        String key = key(fields);
        String id = Backend.str(fields, key);
        JsonArray faults = new JsonArray();
        int total = 0;
        for (String system : SYSTEMS) {
            int count = 0;
            for (JsonObject fault : Backend.records("carFault")) {
                if (id.equals(Backend.str(fault, key)) && system.equals(Backend.str(fault, "type"))) {
                    count++;
                }
            }
            total += count;
            faults.add(fault(system, String.valueOf(count)));
        }
        faults.add(fault("5", "0"));
        JsonObject car = key.equals("carId") ? Backend.find("car", id) : null;
        for (String type : new String[]{"6", "7", "8"}) {
            faults.add(fault(type, car == null ? "1" : due(car, type)));
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.addProperty(key, id);
        answer.addProperty("score", String.valueOf(Math.max(0, 100 - 5 * total)));
        answer.addProperty("count", String.valueOf(total));
        answer.addProperty("happenDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        answer.add("carFaults", faults);
        return answer;
    }

    static JsonObject fault(String type, String count) {
        JsonObject fault = new JsonObject();
        fault.addProperty("type", type);
        fault.addProperty("count", count);
        return fault;
    }

    /**
     * "1" when the car gives no date (or mileage), "2" when it is due, "0" when not yet: the annual
     * inspection (6) and insurance (8) within 30 days, the maintenance (7) once the mileage is
     * reached.
     */
    static String due(JsonObject car, String type) {
        JsonObject maintain = car.get("carMaintain") instanceof JsonObject ? car.getAsJsonObject("carMaintain") : new JsonObject();
        JsonObject insurance = car.get("carInsurance") instanceof JsonObject ? car.getAsJsonObject("carInsurance") : new JsonObject();
        switch (type) {
            case "6":
                return Backend.isEmpty(Backend.str(car, "annualInspectDate")) ? "1" : dueSoon(Backend.str(car, "annualInspectDate")) ? "2" : "0";
            case "8":
                return Backend.isEmpty(Backend.str(insurance, "policyExpiryDate")) ? "1" : dueSoon(Backend.str(insurance, "policyExpiryDate")) ? "2" : "0";
            default:
                if (!Backend.str(maintain, "drivingRange").matches("\\d+")) {
                    return "1";
                }
                String now = Backend.str(maintain, "nowDrivingRange").matches("\\d+") ? Backend.str(maintain, "nowDrivingRange") : Backend.str(car, "drivingRange");
                return now.matches("\\d+") && Long.parseLong(now) >= Long.parseLong(Backend.str(maintain, "drivingRange")) ? "2" : "0";
        }
    }

    /** The car's dates that the reminders show: the car, its maintenance and its insurance. */
    static JsonObject checkExpire(JsonObject fields) {
        JsonObject car = Backend.find("car", Backend.str(fields, "carId"));
        if (car == null) {
            return Backend.result(Backend.NOT_FOUND, "no car " + Backend.str(fields, "carId"));
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("car", car);
        answer.add("carMaintain", car.has("carMaintain") ? car.get("carMaintain") : new JsonObject());
        answer.add("carInsurance", car.has("carInsurance") ? car.get("carInsurance") : new JsonObject());
        return answer;
    }

    static boolean dueSoon(String date) {
        try {
            long at = new SimpleDateFormat("yyyy-MM-dd").parse(date).getTime();
            return at - System.currentTimeMillis() < 30L * 24 * 60 * 60 * 1000;
        } catch (java.text.ParseException e) {
            return false;
        }
    }

    // ---- move-car codes ----

    /** The phone bound to a move-car code ("moveCar" records: userId, code, mobile); none when unbound. */
    static JsonObject moveCarMobile(JsonObject fields) {
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        for (JsonObject code : Backend.records("moveCar")) {
            if (Backend.str(code, "code").equals(Backend.str(fields, "moveCarCode"))) {
                answer.addProperty("mobile", Backend.str(code, "mobile"));
            }
        }
        return answer;
    }

    /** Binds a move-car code (the platform's, by its code) to the requester, with the phone given. */
    static JsonObject bindMoveCar(JsonObject fields) {
        for (JsonObject code : Backend.records("moveCar")) {
            if (Backend.str(code, "code").equals(Backend.str(fields, "moveCarCode"))) {
                code.addProperty("userId", Backend.str(fields, "userId"));
                code.addProperty("mobile", Backend.str(fields, "mobile"));
                return Backend.result(Backend.SUCCESS, "");
            }
        }
        return Backend.result(Backend.NOT_FOUND, "no move-car code " + Backend.str(fields, "moveCarCode"));
    }

    // ---- the user's terminals ----

    /** The device of terminals.json with this serial number, or the stored terminal made of it. */
    static JsonObject device(String number) {
        for (JsonObject terminal : Backend.records("terminal")) {
            if (Backend.str(terminal, "number").equals(number)) {
                return terminal;
            }
        }
        for (JsonElement d : catalogue.getAsJsonArray("terminals")) {
            if (Backend.str(d.getAsJsonObject(), "number").equals(number)) {
                JsonObject terminal = d.getAsJsonObject().deepCopy();
                JsonObject type = type(Backend.str(terminal, "terminalTypeId"));
                terminal.addProperty("terminalTypeName", type == null ? "" : Backend.str(type, "name"));
                terminal.addProperty("type", type == null ? "" : Backend.str(type, "code"));
                terminal.addProperty("isDefault", "0");
                return terminal;
            }
        }
        return null;
    }

    /** The user's records of the collection (terminals, or installed terminals), as terminals. */
    static JsonObject terminals(String collection, JsonObject fields) {
        JsonArray terminals = new JsonArray();
        for (JsonObject terminal : Backend.records(collection)) {
            if (Backend.str(terminal, "userId").equals(Backend.str(fields, "userId"))) {
                terminals.add(terminal);
            }
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("terminals", terminals);
        return answer;
    }

    /** GET one by id; POST adds {data: terminal} to the user's; PUT changes it; DELETE {ids} removes. */
    static JsonObject myTerminal(String method, JsonObject fields) {
        JsonObject data = fields.get("data") instanceof JsonObject ? fields.getAsJsonObject("data") : new JsonObject();
        switch (method) {
            case "POST": {
                JsonObject terminal = device(Backend.str(data, "number"));
                if (terminal == null) {
                    return Backend.result(Backend.NOT_FOUND, "未找到有效设备");
                }
                Backend.records("terminal").remove(terminal);
                for (String k : data.keySet()) {
                    terminal.add(k, data.get(k));
                }
                terminal.addProperty("userId", Backend.str(fields, "userId"));
                defaultTerminal(terminal);
                Backend.records("terminal").add(terminal);
                JsonObject answer = Backend.result(Backend.SUCCESS, "");
                answer.add("terminal", terminal);
                return answer;
            }
            case "PUT": {
                JsonObject terminal = Backend.find("terminal", Backend.str(data, "id"));
                if (terminal == null) {
                    return Backend.result(Backend.NOT_FOUND, "no terminal " + Backend.str(data, "id"));
                }
                for (String k : data.keySet()) {
                    terminal.add(k, data.get(k));
                }
                defaultTerminal(terminal);
                return Backend.result(Backend.SUCCESS, "");
            }
            case "DELETE":
                return Backend.remove("terminal", fields);
            default: {
                JsonObject terminal = Backend.find("terminal", Backend.str(fields, "id"));
                if (terminal == null) {
                    return Backend.result(Backend.NOT_FOUND, "no terminal " + Backend.str(fields, "id"));
                }
                JsonObject answer = Backend.result(Backend.SUCCESS, "");
                answer.add("terminal", terminal);
                return answer;
            }
        }
    }

    /** One default terminal a user: a terminal made default takes the mark from the others. */
    static void defaultTerminal(JsonObject terminal) {
        if ("1".equals(Backend.str(terminal, "isDefault"))) {
            for (JsonObject other : Backend.records("terminal")) {
                if (other != terminal && Backend.str(other, "userId").equals(Backend.str(terminal, "userId"))) {
                    other.addProperty("isDefault", "0");
                }
            }
        }
    }

    /** The terminal that the serial number names (the car's editor binds it when the car is saved with it). */
    static JsonObject inputTerminalSn(JsonObject fields) {
        JsonObject terminal = device(Backend.str(fields, "sn"));
        if (terminal == null) {
            return Backend.result(Backend.NOT_FOUND, "未找到有效设备");
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("terminal", terminal);
        answer.addProperty("productModelName", Backend.str(terminal, "terminalTypeName"));
        return answer;
    }

    static JsonObject unbind(JsonObject fields) {
        JsonObject terminal = Backend.find("terminal", Backend.str(fields, "terminalId"));
        if (terminal == null || !Backend.str(terminal, "carId").equals(Backend.str(fields, "carId"))) {
            return Backend.result(Backend.NOT_FOUND, "设备未绑定该车辆");
        }
        terminal.remove("carId");
        return Backend.result(Backend.SUCCESS, "");
    }
}
