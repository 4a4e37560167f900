// Part of the backend stand-in (see Backend.java): the answers of maps, tracks, fences, records and places (map screens of car_module, maplib)
// that the generic store can't give in the shape the app's response classes read.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MapPaths {

    /** China's areas by code (areas.tsv): a province code ends in 0000, a city code in 00. */
    private static final Map<String, String> areas = new LinkedHashMap<>();

    private MapPaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
        loadAreas();
        Backend.route("/rest/common/areas.jhtml", (method, fields) -> areaList(Backend.str(fields, "areaId")));
        Backend.route("/rest/fence/fence.jhtml", (method, fields) -> {
            JsonObject answer = Backend.restGeneric(method, "/rest/fence/fence.jhtml", fields);
            if (answer.get("fence") instanceof JsonObject) {
                answer.add("fence", withArea(answer.getAsJsonObject("fence")));
            }
            return answer;
        });
        Backend.route("/rest/fence/fences.jhtml", (method, fields) -> {
            JsonObject answer = Backend.restGeneric(method, "/rest/fence/fences.jhtml", fields);
            JsonArray fences = new JsonArray();
            for (JsonElement fence : answer.getAsJsonArray("fences")) {
                fences.add(withArea(fence.getAsJsonObject()));
            }
            answer.add("fences", fences);
            return answer;
        });
        Backend.route("/rest/car/carDetail.jhtml", (method, fields) -> carDetail(Backend.str(fields, "carId")));
        Backend.route("/rest/fence/monitorCars.jhtml", (method, fields) -> monitorCars(fields));
        Backend.route("/rest/car/tracks.jhtml", (method, fields) -> tracks(fields));
        Backend.route("/rest/car/mergeTracks.jhtml", (method, fields) -> mergeTracks(fields));
        // The older trip screens ask the same through json.jhtml.
        Backend.route("QueryCarTrackList", (method, fields) -> tracks(fields));
        Backend.route("QueryCarTrackMerge", (method, fields) -> mergeTracks(fields));
        Backend.route("/rest/car/drivingRecordShot.jhtml", (method, fields) -> shoot(fields));
        Backend.route("/rest/car/drivingStatistics.jhtml", (method, fields) -> drivingStatistics(fields));
        Backend.route("/rest/car/latestTrack.jhtml", (method, fields) -> {
            List<JsonObject> tracks = tracksOf(fields, "", "");
            JsonObject answer = Backend.result(Backend.SUCCESS, "");
            if (!tracks.isEmpty()) {
                answer.add("carTrack", tracks.get(tracks.size() - 1));
            }
            return answer;
        });
    }

    private static void loadAreas() {
        areas.clear();
        try (BufferedReader in = new BufferedReader(new InputStreamReader(Backend.open("areas.tsv"), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                String[] cells = line.split("\t");
                if (!line.startsWith("#") && cells.length == 2) {
                    areas.put(cells[0], cells[1]);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The code of the area one level up: "" above a province, the province above a municipality's
     * district, the area of its first six digits above a township (or that area's parent where the
     * list has no such area, as with a city without districts).
     */
    static String parentOf(String code) {
        if (code.length() == 9) {
            String area = code.substring(0, 6);
            return areas.containsKey(area) ? area : parentOf(area);
        }
        if (code.length() != 6 || code.endsWith("0000")) {
            return "";
        }
        String province = code.substring(0, 2) + "0000";
        String city = code.substring(0, 4) + "00";
        return code.endsWith("00") || !areas.containsKey(city) ? province : city;
    }

    private static JsonObject area(String code) {
        JsonObject area = new JsonObject();
        area.addProperty("id", code);
        area.addProperty("name", areas.get(code));
        return area;
    }

    /** The areas right under areaId (the provinces under ""), as areaDatas. */
    static JsonObject areaList(String areaId) {
        JsonArray list = new JsonArray();
        for (String code : areas.keySet()) {
            if (parentOf(code).equals(areaId)) {
                list.add(area(code));
            }
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("areaDatas", list);
        return answer;
    }

    /** A fence with the area its areaId names, that area's parent and grandparent (as the edit screen reads them). */
    static JsonObject withArea(JsonObject fence) {
        String code = Backend.str(fence, "areaId");
        if (!areas.containsKey(code)) {
            return fence;
        }
        JsonObject copy = fence.deepCopy();
        JsonObject areaData = area(code);
        String parent = parentOf(code);
        if (!parent.isEmpty()) {
            areaData.add("parentAreaData", area(parent));
            if (!parentOf(parent).isEmpty()) {
                areaData.add("parentParentAreaData", area(parentOf(parent)));
            }
        }
        copy.add("areaData", areaData);
        return copy;
    }

    /**
     * The recorder of the car (or terminal) takes a photo (type 0) or a video (1) with its front
     * (channelType 0) or rear camera: the recording is kept where the car is, for the recordings
     * list (drivingRecords) and its deletes by ids.
     */
    static JsonObject shoot(JsonObject fields) {
        String carId = Backend.str(fields, "carId");
        String terminalId = Backend.str(fields, "terminalId");
        JsonObject car = Backend.find("car", carId);
        if (car == null && Backend.find("terminal", terminalId) == null) {
            return Backend.result(Backend.NOT_FOUND, "no such car or terminal");
        }
        JsonObject record = new JsonObject();
        String id = String.valueOf(Backend.nextId++);
        record.addProperty("id", id);
        record.addProperty(car != null ? "carId" : "terminalId", car != null ? carId : terminalId);
        record.addProperty("type", Backend.str(fields, "type"));
        record.addProperty("channelType", Backend.str(fields, "channelType"));
        record.addProperty("beginTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss", java.util.Locale.ROOT).format(new java.util.Date()));
        record.addProperty("beginAddress", car != null ? Backend.str(car, "position") : "");
        String file = "/upload/" + id + (Backend.str(fields, "type").equals("0") ? ".jpg" : ".mp4");
        record.addProperty(Backend.str(fields, "type").equals("0") ? "picture" : "cover", file);
        record.addProperty("file", file);
        Backend.records("drivingRecord").add(record);
        return Backend.result(Backend.SUCCESS, "");
    }

    /** A car with its owner (the member whose car it is), as the car map's service panel reads it. */
    static JsonObject carDetail(String carId) {
        JsonObject car = Backend.find("car", carId);
        if (car == null) {
            return Backend.result(Backend.NOT_FOUND, "no car " + carId);
        }
        JsonObject detail = car.deepCopy();
        JsonObject owner = Backend.user(Backend.str(car, "userId"));
        if (owner != null) {
            detail.add("member", Backend.member(owner));
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("car", detail);
        return answer;
    }

    /** The user's cars (produceType 0) and terminals (1) a fence can watch, whose name holds searchValue. */
    static JsonObject monitorCars(JsonObject fields) {
        String userId = Backend.str(fields, "userId");
        String search = Backend.str(fields, "searchValue");
        JsonArray list = new JsonArray();
        for (JsonObject car : Backend.cars(userId)) {
            addMonitored(list, Backend.str(car, "id"), Backend.str(car, "plateNumber"), Backend.str(car, "brandLogo"), "0", search);
        }
        for (JsonObject terminal : Backend.records("terminal")) {
            if (userId.equals(Backend.str(terminal, "userId"))) {
                addMonitored(list, Backend.str(terminal, "id"), Backend.str(terminal, "name"), "", "1", search);
            }
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("dataList", list);
        return answer;
    }

    private static void addMonitored(JsonArray list, String id, String name, String logo, String type, String search) {
        if (name.contains(search)) {
            JsonObject item = new JsonObject();
            item.addProperty("id", id);
            item.addProperty("name", name);
            item.addProperty("brandLogo", logo);
            item.addProperty("produceType", type);
            list.add(item);
        }
    }

    /**
     * The trips ("track" records, as the terminal platform stores them) of the car or terminal
     * the request names that run within beginTime..endTime (empty: any), oldest first.
     */
    static List<JsonObject> tracksOf(JsonObject fields, String begin, String end) {
        String carId = Backend.str(fields, "carId");
        String terminalId = Backend.str(fields, "terminalId");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject track : Backend.records("track")) {
            boolean own = !carId.isEmpty() ? carId.equals(Backend.str(track, "carId"))
                    : !terminalId.isEmpty() && terminalId.equals(Backend.str(track, "terminalId"));
            if (own && (begin.isEmpty() || time(Backend.str(track, "endTime")).compareTo(time(begin)) >= 0)
                    && (end.isEmpty() || time(Backend.str(track, "beginTime")).compareTo(time(end)) <= 0)) {
                list.add(track);
            }
        }
        list.sort(Comparator.comparing(t -> time(Backend.str(t, "beginTime"))));
        return list;
    }

    /** A time as "yyyy-MM-dd HH:mm:ss", from one whose parts may lack their leading zeros ("2020-1-5 8:00:00"). */
    static String time(String value) {
        String[] parts = value.trim().split("\\D+");
        int[] n = new int[6];
        for (int i = 0; i < Math.min(6, parts.length); i++) {
            n[i] = parts[i].isEmpty() ? 0 : Integer.parseInt(parts[i]);
        }
        return String.format(java.util.Locale.ROOT, "%04d-%02d-%02d %02d:%02d:%02d", n[0], n[1], n[2], n[3], n[4], n[5]);
    }

    static JsonObject tracks(JsonObject fields) {
        List<JsonObject> list = tracksOf(fields, Backend.str(fields, "beginTime"), Backend.str(fields, "endTime"));
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        totals(answer, list);
        // Whether the car's fuel figures are matched to its model, as the car says.
        JsonObject car = Backend.find("car", Backend.str(fields, "carId"));
        answer.addProperty("patternMatching", car == null ? "" : Backend.str(car, "patternMatching"));
        answer.add("carTracks", Backend.array(list));
        return answer;
    }

    /** The trips of the range as one: their points, parkings and behaviours joined, their figures summed. */
    static JsonObject mergeTracks(JsonObject fields) {
        List<JsonObject> list = tracksOf(fields, Backend.str(fields, "beginTime"), Backend.str(fields, "endTime"));
        if (list.isEmpty()) {
            return Backend.result("900", "no trips in this time");
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        totals(answer, list);
        JsonObject first = list.get(0);
        JsonObject last = list.get(list.size() - 1);
        answer.addProperty("id", Backend.str(first, "id"));
        answer.addProperty("beginTime", Backend.str(first, "beginTime"));
        answer.addProperty("beginAddress", Backend.str(first, "beginAddress"));
        answer.addProperty("endTime", Backend.str(last, "endTime"));
        answer.addProperty("endAddress", Backend.str(last, "endAddress"));
        JsonObject actionCounts = new JsonObject();
        for (String name : new String[]{"points", "parkings", "drivingActions"}) {
            JsonArray joined = new JsonArray();
            for (JsonObject track : list) {
                if (track.get(name) instanceof JsonArray) {
                    joined.addAll(track.getAsJsonArray(name));
                }
            }
            answer.add(name, joined);
        }
        for (JsonObject track : list) {
            if (track.get("drivingActionMap") instanceof JsonObject) {
                for (Map.Entry<String, JsonElement> e : track.getAsJsonObject("drivingActionMap").entrySet()) {
                    int before = actionCounts.has(e.getKey()) ? actionCounts.get(e.getKey()).getAsInt() : 0;
                    actionCounts.addProperty(e.getKey(), before + e.getValue().getAsInt());
                }
            }
        }
        answer.add("drivingActionMap", actionCounts);
        return answer;
    }

    /**
     * The driving of beginTime..endTime from the trips in it: distance, hours, fuel, cost, the
     * behaviours counted, and for a week or a month (type 1, 2) the consumption, distance and
     * hours of each of its days.
     */
    static JsonObject drivingStatistics(JsonObject fields) {
        String begin = time(Backend.str(fields, "beginTime"));
        String end = time(Backend.str(fields, "endTime"));
        List<JsonObject> list = tracksOf(fields, begin, end);
        JsonObject sums = new JsonObject();
        totals(sums, list);
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.addProperty("totalMiles", sums.get("mileage").getAsString());
        answer.addProperty("driveTimes", sums.get("totalTime").getAsString());
        answer.addProperty("totalOil", sums.get("totalOil").getAsString());
        answer.addProperty("avgOil", sums.get("avgOil").getAsString());
        answer.addProperty("avgSpeed", sums.get("avgSpeed").getAsString());
        answer.addProperty("oilCost", sums.get("oilCost").getAsString());
        JsonObject actions = new JsonObject();
        for (JsonObject track : list) {
            if (track.get("drivingActionMap") instanceof JsonObject) {
                for (Map.Entry<String, JsonElement> e : track.getAsJsonObject("drivingActionMap").entrySet()) {
                    int before = actions.has(e.getKey()) ? actions.get(e.getKey()).getAsInt() : 0;
                    actions.addProperty(e.getKey(), before + e.getValue().getAsInt());
                }
            }
        }
        answer.add("drivingActionMap", actions);
        java.time.LocalDate first = java.time.LocalDate.parse(begin.substring(0, 10));
        int days = (int) java.time.temporal.ChronoUnit.DAYS.between(first, java.time.LocalDate.parse(end.substring(0, 10))) + 1;
        JsonArray consumption = new JsonArray();
        JsonArray range = new JsonArray();
        JsonArray hours = new JsonArray();
        for (int d = 0; d < days; d++) {
            String day = first.plusDays(d).toString();
            List<JsonObject> ofDay = tracksOf(fields, day + " 00:00:00", day + " 23:59:59");
            JsonObject daySums = new JsonObject();
            totals(daySums, ofDay);
            consumption.add(daySums.get("avgOil").getAsString());
            range.add(daySums.get("mileage").getAsString());
            hours.add(daySums.get("totalTime").getAsString());
        }
        answer.add("hundredConsumption", consumption);
        answer.add("driveRange", range);
        answer.add("driveTime", hours);
        return answer;
    }

    /** Distance, time, fuel and cost summed over the trips; average speed and consumption from the sums. */
    private static void totals(JsonObject answer, List<JsonObject> list) {
        double mileage = 0;
        double hours = 0;
        double oil = 0;
        double cost = 0;
        double score = 0;
        for (JsonObject track : list) {
            mileage += number(track, "mileage");
            hours += number(track, "totalTime");
            oil += number(track, "totalOil");
            cost += number(track, "oilCost");
            score += number(track, "score");
        }
        answer.addProperty("mileage", format(mileage));
        answer.addProperty("totalTime", format(hours));
        answer.addProperty("totalOil", format(oil));
        answer.addProperty("oilCost", format(cost));
        answer.addProperty("avgSpeed", hours > 0 ? format(mileage / hours) : "0");
        answer.addProperty("avgOil", mileage > 0 ? format(oil * 100 / mileage) : "0");
        answer.addProperty("score", list.isEmpty() ? "0" : format(score / list.size()));
    }

    private static double number(JsonObject o, String key) {
        try {
            return Double.parseDouble(Backend.str(o, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String format(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.format(java.util.Locale.ROOT, "%.1f", value);
    }
}
