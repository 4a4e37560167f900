// Part of the backend stand-in (see Backend.java): the answers of the Bluetooth terminal, OBD-II and the terminal platform (btTerminal)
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
import java.util.List;

final class TerminalPaths {

    private TerminalPaths() {
    }

    /** Called by Backend.reset: registers this part's paths and methodNames. */
    static void register() {
        List<JsonObject> calibrations = Backend.records("fuelCalibration");
        try (InputStreamReader in = new InputStreamReader(Backend.open("fuelCalibrations.json"), StandardCharsets.UTF_8)) {
            new JsonParser().parse(in).getAsJsonArray().forEach(c -> calibrations.add(c.getAsJsonObject()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        Backend.route("/rest/car/fuelCalibration.jhtml", (method, fields) -> fuelCalibration(fields));
        Backend.route("QueryTBoxFaultList", (method, fields) -> tboxFaults(fields));
    }

    /**
     * The fuel figures of the engine of the requester's car (its exhaust, e.g. "1.6" or "2.0T": the
     * capacity in litres, T for a turbo), from the calibrations of fuelCalibrations.json; for a car
     * with none of them, the calibration at index of the list.
     */
    static JsonObject fuelCalibration(JsonObject fields) {
        List<JsonObject> calibrations = Backend.records("fuelCalibration");
        JsonObject found = null;
        for (JsonObject car : Backend.cars(Backend.str(fields, "userId"))) {
            String exhaust = Backend.str(car, "exhaust").trim().toUpperCase();
            String litres = exhaust.replaceAll("[^0-9.]", "");
            if (litres.isEmpty()) {
                continue;
            }
            String capacity = String.valueOf(Math.round(Double.parseDouble(litres) * 1000));
            String type = exhaust.endsWith("T") ? "1" : "2";
            for (JsonObject c : calibrations) {
                if (capacity.equals(Backend.str(c, "engineCapacity")) && type.equals(Backend.str(c, "engineType"))) {
                    found = c;
                }
            }
        }
        int index = Backend.str(fields, "index").matches("\\d+") ? Integer.parseInt(Backend.str(fields, "index")) : 0;
        if (found == null && index < calibrations.size()) {
            found = calibrations.get(index);
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        if (found != null) {
            answer.add("fuelCalibrationData", found);
        }
        return answer;
    }

    /**
     * A T-Box check: its trouble codes are recorded for the terminal at the check's time (endTime);
     * the answer is the terminal's codes recorded from beginTime to endTime.
     */
    static JsonObject tboxFaults(JsonObject fields) {
        List<JsonObject> faults = Backend.records("tboxFault");
        String terminal = Backend.str(fields, "terminalNumber");
        String begin = Backend.str(fields, "beginTime");
        String end = Backend.str(fields, "endTime");
        if (fields.get("checkData") instanceof JsonArray) {
            for (JsonElement e : fields.getAsJsonArray("checkData")) {
                JsonObject fault = e.getAsJsonObject().deepCopy();
                fault.addProperty("terminalNumber", terminal);
                fault.addProperty("checkTime", end);
                faults.add(fault);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject fault : faults) {
            String time = Backend.str(fault, "checkTime");
            if (terminal.equals(Backend.str(fault, "terminalNumber")) && time.compareTo(begin) >= 0 && time.compareTo(end) <= 0) {
                list.add(fault);
            }
        }
        JsonObject answer = Backend.result(Backend.SUCCESS, "");
        answer.add("faultList", list);
        return answer;
    }
}
