package cn.melsavan.icfw.car_module;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * What the tests of cars and terminals find already on the platform, put there as the platform's
 * other clients would: the REST calls go through the backend stand-in (plain HTTP, through the
 * proxy that Backend.useAsProxy set).
 */
public final class Cars {

    private Cars() {
    }

    public static JsonObject post(String path, String json) throws IOException {
        return call(new Request.Builder().url("http://www.server.example" + path)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build());
    }

    /** What the platform answers to a GET of the path (with its query). */
    public static JsonObject get(String pathAndQuery) throws IOException {
        return call(new Request.Builder().url("http://www.server.example" + pathAndQuery).build());
    }

    private static JsonObject call(Request request) throws IOException {
        OkHttpClient client = new OkHttpClient.Builder().proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(
                System.getProperty("http.proxyHost"), Integer.parseInt(System.getProperty("http.proxyPort"))))).build();
        try (okhttp3.Response response = client.newCall(request).execute()) {
            JsonObject answer = new JsonParser().parse(response.body().string()).getAsJsonObject();
            if (!"100".equals(answer.get("resultCode").getAsString())) {
                throw new IllegalStateException(request.url() + " answered " + answer);
            }
            return answer;
        }
    }

    /** A car of the user with this plate; returns its id. */
    public static String car(String userId, String plate) throws IOException {
        JsonObject car = new JsonObject();
        car.addProperty("userId", userId);
        car.addProperty("plateNumber", plate);
        JsonObject body = new JsonObject();
        body.add("car", car);
        return post("/rest/car/car.jhtml", body.toString()).get("id").getAsString();
    }

    /** Binds the device with this serial number (terminals.json) to the car, as saving the car with it does. */
    public static void terminal(String userId, String carId, String sn) throws IOException {
        call(new Request.Builder().url("http://www.server.example/rest/car/car.jhtml").put(RequestBody.create(MediaType.parse("application/json"),
                "{\"userId\":\"" + userId + "\",\"car\":{\"id\":\"" + carId + "\",\"terminals\":[{\"number\":\"" + sn + "\"}]}}")).build());
    }

    /** A body state as the car's terminal reports it (type, value). */
    public static void report(String carId, String type, String value) throws IOException {
        post("/rest/carstate/bodyState.jhtml",
                "{\"carId\":\"" + carId + "\",\"type\":\"" + type + "\",\"value\":\"" + value + "\"}");
    }

    /** A fault as the car's terminal reports it: its code and the system it is in (CarFaultData type). */
    public static void fault(String carId, String code, String system) throws IOException {
        post("/rest/car/carFault.jhtml", "{\"carId\":\"" + carId + "\",\"code\":\"" + code + "\",\"type\":\"" + system + "\"}");
    }
}
