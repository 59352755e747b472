/*
 * Working replacement for the app's backend (the real server can't be had here). It serves the
 * form-encoded POST paths that network.FactoryApi names under /api/ and answers JSON in the
 * envelopes the app parses ("success", "message", "result"). Accounts, orders, bookings, reviews
 * and messages live in memory while it runs; the content is read from data.json beside it.
 *
 * Start it alone with: java backend.BackendServer [port]   (0 or none: a free port)
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class BackendServer {

    static class User {
        String id, email, first_name, last_name, mobile;
        transient String password;
        transient boolean complete;
    }

    static class Order {
        String id, order_no, payable_amount, payment_gateway, payment_response, payment_status = "0",
                transaction_no, type, course_id, course_name, course_expiry_date, appoint_date, appoint_time, created_at;
        transient String user_id;
    }

    private static final SimpleDateFormat TIMESTAMP = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

    private final Gson gson = new Gson();
    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Map<String, String>> bookings = new ArrayList<>();
    private final List<Map<String, String>> messages = new ArrayList<>();
    private final List<JsonElement> testimonials = new ArrayList<>();

    private BackendServer(int port) throws IOException {
        data = new JsonParser().parse(new InputStreamReader(
                BackendServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonArray("testimonials").forEach(testimonials::add);
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/api/", this::handle);
        server.start();
    }

    /** Starts on the given localhost port, 0 for a free one. */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** The base URL the app's divinesparks.base_url setting takes. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/api/";
    }

    /** Stops answering, letting a request in progress finish first. */
    public void stop() {
        server.stop(1);
    }

    public static void main(String[] args) throws IOException {
        BackendServer backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend at " + backend.baseUrl());
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/api/".length());
        Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        JsonObject reply;
        try {
            reply = answer(path, form);
        } catch (RuntimeException e) {
            reply = reply("0", "Bad request: " + e.getMessage(), null);
        }
        int status = reply == null ? 404 : 200;
        if (reply == null) reply = reply("0", "Unknown path " + path, null);
        byte[] body = gson.toJson(reply).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parseForm(String body) {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            form.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return form;
    }

    private JsonObject reply(String success, String message, Object result) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", success);
        reply.addProperty("message", message);
        if (result != null) reply.add("result", result instanceof JsonElement ? (JsonElement) result : gson.toJsonTree(result));
        return reply;
    }

    private JsonObject answer(String path, Map<String, String> form) {
        String email = form.getOrDefault("email", "").trim().toLowerCase(Locale.ROOT);
        User user = users.get(email);
        // An account counts once its profile is complete; before that only the sign-up sees it.
        User registered = user != null && user.complete ? user : null;
        switch (path) {
            case "login/createUser":
                if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return reply("0", "Please enter a valid email id.", null);
                if (registered != null) return reply("0", "This email id is already registered. Please login.", null);
                if (user == null) {
                    user = new User();
                    user.id = String.valueOf(users.size() + 1);
                    user.email = email;
                    users.put(email, user);
                }
                return reply("1", "Please complete your profile.", null);

            case "login/completeYourProfile":
                if (user == null || user.complete) return reply("0", "Please register this email id first.", null);
                if (!"1".equals(form.get("agree"))) return reply("0", "Please agree to the terms and conditions.", null);
                if (form.getOrDefault("password", "").isEmpty()) return reply("0", "Please enter a password.", null);
                user.first_name = form.get("fname");
                user.last_name = form.get("lname");
                user.password = form.get("password");
                user.complete = true;
                return reply("1", "Profile completed.", user.id);

            case "login/userSignin":
                if (registered == null || !registered.password.equals(form.get("password"))) {
                    return reply("0", "Invalid email id or password.", null);
                }
                JsonObject signedIn = new JsonObject();
                signedIn.add("userData", gson.toJsonTree(registered));
                return reply("1", "Welcome back, " + registered.first_name + "!", signedIn);

            case "login/forgotPassword":
                if (registered == null) return reply("0", "No account was found for " + email + ".", null);
                return reply("1", "Password reset instructions have been sent to " + email + ".", null);

            case "login/changePassword":
                if (registered == null || !registered.password.equals(form.get("old_password"))) {
                    return reply("0", "The current password is incorrect.", null);
                }
                if (form.getOrDefault("new_password", "").isEmpty()) return reply("0", "Please enter a new password.", null);
                registered.password = form.get("new_password");
                return reply("1", "Your password has been changed.", null);

            case "profile/editProfile":
                User account = userById(form.get("user_id"));
                if (account == null) return reply("0", "Please login again.", null);
                account.first_name = form.get("first_name");
                account.last_name = form.get("last_name");
                account.mobile = form.get("mobile");
                return reply("1", "Your profile has been updated.", null);

            case "cms/getHomepageData":
                JsonObject home = copy("banners", "sessions", "meditations", "evolving_sparks");
                home.add("testimonials", gson.toJsonTree(testimonials));
                return reply("1", "Home", home);

            case "cms/getMeditationsData":
                JsonObject course = find("meditations", form.get("course_id"));
                if (course == null) return reply("0", "This course was not found.", null);
                if (!isFree(course) && !isSubscribed(form.get("user_id"), course)) return reply("0", "Please subscribe.", null);
                return reply("1", "Meditations", videos("meditations", course));

            case "cms/getEvolvingSparksDetailsData":
                JsonObject spark = find("evolving_sparks", form.get("id"));
                if (spark == null) return reply("0", "No videos were found for this spark.", null);
                return reply("1", "Videos", videos("videos", spark));

            case "cms/getTestimonialData":
                JsonObject list = new JsonObject();
                list.add("testimonialsData", gson.toJsonTree(testimonials));
                return reply("1", "Testimonials", list);

            case "cms/addTestimonialData":
                if (form.getOrDefault("message", "").trim().isEmpty()) return reply("0", "Please write some message!", null);
                JsonObject review = gson.toJsonTree(form).getAsJsonObject();
                review.addProperty("id", String.valueOf(testimonials.size() + 1));
                review.addProperty("is_active", "1");
                review.addProperty("created_at", now());
                testimonials.add(0, review);
                return reply("1", "Thank you for your review.", null);

            case "cms/getPackageList":
                return reply("1", "Packages", data.get("packages"));

            case "cms/getAboutusData":
                return reply("1", "About", copy("about", "healers"));

            case "cms/getmodalitiesData":
                return reply("1", "Modalities", copy("modalities", "modalities_headings"));

            case "cms/contactUs":
                messages.add(form);
                return reply("1", "Thank you " + form.get("name") + ", we will get back to you soon.", null);

            case "appointments/getAppointmentTime":
                // The slot query sends yyyy-MM-dd, the booking dd-MM-yyyy.
                String[] day = form.getOrDefault("date", "").split("-");
                JsonArray slots = new JsonArray();
                for (JsonElement time : data.getAsJsonArray("time_slots")) {
                    if (day.length == 3 && !isBooked(day[2] + "-" + day[1] + "-" + day[0], time.getAsString())) {
                        JsonObject slot = new JsonObject();
                        slot.add("time", time);
                        slots.add(slot);
                    }
                }
                return reply("1", "Time slots", slots);

            case "appointments/bookAppointment":
                String date = form.getOrDefault("date", ""), time = form.getOrDefault("time", "");
                if (date.isEmpty() || time.isEmpty()) return reply("0", "Please select a date and a time.", null);
                // A candle healing session has an open time and takes no slot.
                if (!time.equals("Open Time")) {
                    if (!data.getAsJsonArray("time_slots").contains(new JsonPrimitive(time))) {
                        return reply("0", time + " is not one of our times.", null);
                    }
                    if (isBooked(date, time)) return reply("0", time + " on " + date + " is already booked. Please choose another time.", null);
                }
                bookings.add(form);
                return reply("1", "Your appointment is booked for " + date + " at " + time + ".", null);

            case "orders/proceedtopay":
                User buyer = userById(form.get("user_id"));
                if (buyer == null) return reply("0", "Please login again.", null);
                Order order = new Order();
                order.id = String.valueOf(orders.size() + 1);
                order.order_no = "DS" + (1000 + orders.size() + 1);
                order.user_id = buyer.id;
                order.payable_amount = form.get("amount");
                order.payment_gateway = form.get("payment_gateway");
                order.payment_response = form.get("payment_response");
                order.transaction_no = form.get("txn_no");
                order.type = form.get("type");
                order.appoint_date = form.get("date");
                order.appoint_time = form.get("time");
                order.created_at = now();
                if ("3".equals(order.type)) {
                    JsonObject bought = find("meditations", form.get("course_id"));
                    if (bought == null) return reply("0", "This course was not found.", null);
                    order.course_id = bought.get("id").getAsString();
                    order.course_name = bought.get("name").getAsString();
                    long days = Long.parseLong(bought.get("subscription_days").getAsString());
                    order.course_expiry_date = TIMESTAMP.format(new Date(System.currentTimeMillis() + TimeUnit.DAYS.toMillis(days)));
                }
                orders.add(order);
                JsonObject placed = new JsonObject();
                placed.addProperty("order_insert_id", order.id);
                placed.addProperty("order_no", order.order_no);
                placed.addProperty("transaction_no", order.transaction_no);
                return reply("1", "Your order " + order.order_no + " is placed.", placed);

            case "orders/paymentsuccess":
                Order paid = null;
                for (Order each : orders) {
                    if (each.id.equals(form.get("order_insert_id"))) paid = each;
                }
                if (paid == null) return reply("0", "This order was not found.", null);
                // An order stays unpaid until the outcome confirms it.
                paid.payment_status = "1".equals(form.get("payment_status")) ? "1" : "0";
                paid.payment_response = form.get("payment_response");
                paid.transaction_no = form.get("transaction_no");
                if (paid.payment_status.equals("1")) {
                    return reply("1", "Payment successful! Your order " + paid.order_no + " is confirmed.", null);
                }
                return reply("1", "The payment for order " + paid.order_no + " failed.", null);

            case "orders/getOrderList":
                if (registered == null) return reply("0", "No account was found for " + email + ".", null);
                List<Order> own = new ArrayList<>();
                for (Order each : orders) {
                    if (each.user_id.equals(registered.id)) own.add(each);
                }
                return reply("1", "Orders", own);

            default:
                return null;
        }
    }

    private boolean isBooked(String date, String time) {
        for (Map<String, String> booking : bookings) {
            if (date.equals(booking.get("date")) && time.equals(booking.get("time"))) return true;
        }
        return false;
    }

    private static String now() {
        return TIMESTAMP.format(new Date());
    }

    /** A result object holding the data file's values under the given keys. */
    private JsonObject copy(String... keys) {
        JsonObject result = new JsonObject();
        for (String key : keys) result.add(key, data.get(key));
        return result;
    }

    private JsonObject find(String list, String id) {
        for (JsonElement item : data.getAsJsonArray(list)) {
            if (item.getAsJsonObject().get("id").getAsString().equals(id)) return item.getAsJsonObject();
        }
        return null;
    }

    /** The videos of a course or spark, under the given result key. */
    private JsonObject videos(String key, JsonObject owner) {
        JsonArray videos = new JsonArray();
        for (JsonElement video : data.getAsJsonArray("videos")) {
            if (video.getAsJsonObject().get("course_id").equals(owner.get("id"))) videos.add(video);
        }
        JsonObject result = new JsonObject();
        result.add(key, videos);
        return result;
    }

    private static boolean isFree(JsonObject course) {
        return Double.parseDouble(course.get("price").getAsString()) == 0;
    }

    /** A paid course order of this user that has not expired. */
    private boolean isSubscribed(String userId, JsonObject course) {
        String id = course.get("id").getAsString();
        for (Order order : orders) {
            if (order.user_id.equals(userId) && "3".equals(order.type) && id.equals(order.course_id)
                    && "1".equals(order.payment_status) && now().compareTo(order.course_expiry_date) < 0) {
                return true;
            }
        }
        return false;
    }

    private User userById(String id) {
        for (User user : users.values()) {
            if (user.complete && user.id.equals(id)) return user;
        }
        return null;
    }
}
