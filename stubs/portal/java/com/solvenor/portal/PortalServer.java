/*
 * Replacement for the app's portal API (api/*.php), which can't be had here: a small server on
 * 127.0.0.1 that does the portal's work from portal-data.json and its own state. Users log in by
 * phone OTP, Google email or password; each login starts a session whose auth_token replaces the
 * user's last one. "Sending" an OTP prints one line to this console, standing for the SMS and mail
 * gateways. It is its own program, not part of the app.
 *
 *   PortalServer.main([port])    listens on 127.0.0.1, port 8080 unless one is given (0: any free)
 */
package com.solvenor.portal;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Each request is routed by its path with the leading slash removed; the JSON body must hold a
 * "params" object, and the matching handler runs while holding this server's lock, so handlers and
 * the synchronized accessors never interleave on the shared users array, sent OTPs, payments and
 * plans. A handler refuses a call by throwing Refusal, and any other RuntimeException is turned
 * into a "Bad request" refusal; both still come back with HTTP 200, a "success" of "0" and a
 * "successCode" of "400", and only an unknown path gets a 404. Calls that need a session resolve
 * the user from the auth_token and user_id headers and answer "Already logged in another device"
 * when the token is not that user's latest one. Tests can read OTPs through outbox, where each OTP
 * is removed once it has been used, and can read users and payments through the accessors.
 */
public class PortalServer {

    /** One call of the API: its answer from the params and the request headers. */
    private interface Handler {
        JsonObject answer(JsonObject params, HttpExchange exchange);
    }

    /** A refused call: answered with success "0" and this message. */
    private static class Refusal extends RuntimeException {
        Refusal(String message) {
            super(message);
        }
    }

    private static final String ELSEWHERE = "Already logged in another device";

    private final Gson gson = new Gson();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;
    private final JsonArray users;
    private final Map<String, String> sentOtps = new HashMap<>();
    private final List<JsonObject> payments = new ArrayList<>();
    private final List<JsonObject> plans = new ArrayList<>();
    private final Map<String, Handler> routes = new HashMap<>();
    private final HttpServer server;

    public static void main(String[] args) throws IOException {
        PortalServer portal = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Portal replacement listening on " + portal.baseUrl());
    }

    public static PortalServer start(int port) throws IOException {
        return new PortalServer(port);
    }

    private PortalServer(int port) throws IOException {
        try (Reader reader = new InputStreamReader(PortalServer.class.getResourceAsStream("/portal-data.json"), StandardCharsets.UTF_8)) {
            data = gson.fromJson(reader, JsonObject.class);
        }
        users = data.getAsJsonArray("users");
        addRoutes();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The last OTP sent to a phone number or an email address, as its gateway would show it. */
    public synchronized String outbox(String to) {
        return sentOtps.get(to);
    }

    /** A copy of the user with this email address or phone number, or null. */
    public synchronized JsonObject user(String emailOrPhone) {
        JsonObject user = find("email_address", emailOrPhone);
        user = user != null ? user : find("phone", emailOrPhone);
        return user == null ? null : user.deepCopy();
    }

    public synchronized List<JsonObject> payments() {
        return new ArrayList<>(payments);
    }

    private void addRoutes() {
        routes.put("api/login_with_phone.php", (p, ex) -> {
            JsonObject user = existing("phone", field(p, "phone_number"), "This mobile number is not registered");
            send(str(user, "phone"));
            return ok("OTP sent to your mobile number");
        });
        routes.put("api/verify.php", (p, ex) -> {
            JsonObject user = existing("phone", field(p, "phone_number"), "This mobile number is not registered");
            useOtp(str(user, "phone"), field(p, "otp"));
            startSession(user);
            return withData(ok("Login successfully"), userData(user, "id", "fullname", "email_address", "phone", "gender",
                    "address", "auth_token", "is_register"));
        });
        routes.put("api/login_with_google.php", (p, ex) -> {
            String email = field(p, "email");
            JsonObject user = find("email_address", email);
            if (user == null) {
                user = new JsonObject();
                user.addProperty("id", String.valueOf(users.size() + 1));
                user.addProperty("fullname", email.substring(0, email.indexOf('@') < 0 ? email.length() : email.indexOf('@')));
                user.addProperty("email_address", email);
                for (String key : new String[]{"phone", "gender", "address", "user_type", "password"}) {
                    user.addProperty(key, "");
                }
                user.addProperty("upgrade_user_key", "0");
                user.addProperty("is_register", "0");
                users.add(user);
            }
            startSession(user);
            return withData(ok("Login successfully"), userData(user, "id", "fullname", "email_address", "phone", "gender",
                    "address", "auth_token", "upgrade_user_key", "is_register"));
        });
        routes.put("api/signup_second_steps.php", (p, ex) -> {
            JsonObject user = existing("id", field(p, "id"), "Unknown user");
            user.addProperty("fullname", field(p, "fullname"));
            user.addProperty("phone", field(p, "phone_number"));
            user.addProperty("gender", code(p, "gender"));
            user.addProperty("address", field(p, "address"));
            user.addProperty("user_type", code(p, "user_type"));
            send(str(user, "email_address"));
            JsonObject answer = withData(ok("OTP sent to your email address"), userData(user, "id", "fullname", "email_address",
                    "phone", "gender", "address", "upgrade_user_key"));
            answer.addProperty("success", 1);
            return answer;
        });
        routes.put("api/verify_otp.php", (p, ex) -> {
            JsonObject user = existing("email_address", field(p, "email_address"), "This email is not registered");
            useOtp(str(user, "email_address"), field(p, "otp"));
            user.addProperty("is_register", "1");
            JsonObject answer = ok("Registered successfully, please login");
            answer.addProperty("success", 1);
            return answer;
        });
        routes.put("api/forgot_password.php", (p, ex) -> {
            JsonObject user = existing("email_address", field(p, "email_address"), "This email is not registered");
            send(str(user, "email_address"));
            return ok("OTP sent to your email address");
        });
        routes.put("api/reset_password.php", (p, ex) -> {
            JsonObject user = existing("email_address", field(p, "email_address"), "This email is not registered");
            String password = field(p, "password");
            useOtp(str(user, "email_address"), field(p, "otp"));
            user.addProperty("password", password);
            return ok("Password changed successfully");
        });
        routes.put("api/login.php", (p, ex) -> {
            JsonObject user = find("email_address", field(p, "login_id"));
            String password = field(p, "password");
            if (user == null || str(user, "password").isEmpty() || !str(user, "password").equals(password)) {
                throw new Refusal("Invalid email or password");
            }
            startSession(user);
            return withData(ok("Login successfully"), userData(user, "id", "fullname", "email_address", "phone", "gender",
                    "address", "auth_token", "upgrade_user_key"));
        });
        routes.put("api/get_profile_details.php", (p, ex) -> {
            JsonObject user = sessionUser(ex);
            JsonObject profile = userData(user, "id", "fullname", "address", "gender", "email_address", "upgrade_user_key", "user_type");
            profile.addProperty("phone", str(user, "phone"));
            return withData(ok("Profile details"), profile);
        });
        routes.put("api/edit_profile.php", (p, ex) -> {
            JsonObject user = sessionUser(ex);
            if (!str(user, "id").equals(field(p, "id"))) {
                throw new Refusal("Wrong id: a profile can only be edited by its own user");
            }
            user.addProperty("fullname", field(p, "fullname"));
            user.addProperty("gender", code(p, "gender"));
            user.addProperty("address", field(p, "address"));
            user.addProperty("user_type", code(p, "user_type"));
            return ok("Profile updated successfully");
        });
        routes.put("api/check_login.php", (p, ex) -> {
            JsonObject user = sessionUser(ex);
            user.addProperty("token_id", str(p, "token_id"));
            JsonObject login = userData(user, "id", "fullname", "email_address", "phone", "gender", "address", "upgrade_user_key");
            // One device at a time: each login ends the session before it.
            login.addProperty("single_device", 1);
            JsonObject answer = withData(ok("Login details"), login);
            answer.addProperty("success", 1);
            return answer;
        });
        routes.put("api/get_location.php", (p, ex) -> {
            sessionUser(ex);
            JsonObject answer = list(ok("Locations"), "locations", null, null);
            answer.addProperty("success", 1);
            return answer;
        });
        routes.put("api/get_course_category.php", (p, ex) -> {
            sessionUser(ex);
            return list(ok("Categories"), "categories", "type", type(p));
        });
        routes.put("api/get_our_course.php", (p, ex) -> {
            sessionUser(ex);
            String category = field(p, "category_id");
            JsonObject answer = list(ok("Courses"), "courses", "course_type", type(p));
            JsonArray courses = new JsonArray();
            for (JsonElement course : answer.getAsJsonArray("data")) {
                if (str(course.getAsJsonObject(), "category_id").equals(category)) {
                    courses.add(course);
                }
            }
            answer.add("data", courses);
            return answer;
        });
        routes.put("api/get_course_details.php", (p, ex) -> {
            sessionUser(ex);
            JsonObject course = item("courses", "c_id", field(p, "c_id"), "Course not found");
            course.addProperty("id", str(course, "c_id"));
            course.remove("c_id");
            return withData(ok("Course details"), course);
        });
        routes.put("api/get_our_services.php", (p, ex) -> {
            sessionUser(ex);
            return list(ok("Services"), "services", null, null);
        });
        routes.put("api/get_image_gallery.php", (p, ex) -> {
            sessionUser(ex);
            return list(ok("Gallery"), "gallery", null, null);
        });
        routes.put("api/get_schedule_events.php", (p, ex) -> {
            sessionUser(ex);
            return list(ok("Schedule"), "events", null, null);
        });
        routes.put("api/get_blogs.php", (p, ex) -> {
            sessionUser(ex);
            return list(ok("Blogs"), "blogs", null, null);
        });
        routes.put("api/get_blog_details.php", (p, ex) -> {
            sessionUser(ex);
            JsonObject blog = item("blogs", "bid", field(p, "bid"), "Blog not found");
            blog.addProperty("id", str(blog, "bid"));
            blog.remove("bid");
            JsonObject answer = withData(ok("Blog details"), blog);
            answer.addProperty("image_base_url", baseUrl() + "images/");
            return answer;
        });
        routes.put("api/add_payment_details.php", (p, ex) -> {
            existing("id", field(p, "student_id"), "Unknown student");
            for (String key : new String[]{"transaction_id", "payment_status", "course_price"}) {
                field(p, key);
            }
            payments.add(p);
            return ok("Payment details saved");
        });
        routes.put("api/upgrade_plan.php", (p, ex) -> {
            JsonObject user = existing("id", field(p, "id"), "Unknown user");
            for (String key : new String[]{"session_type", "price", "gst_invoice"}) {
                field(p, key);
            }
            plans.add(p);
            user.addProperty("upgrade_user_key", "1");
            return ok("Plan upgraded successfully");
        });
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring(1);
        Handler handler = routes.get(path);
        JsonObject answer;
        int status = 200;
        if (handler == null) {
            status = 404;
            answer = refusal("No such call: " + path);
        } else {
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonObject body = gson.fromJson(reader, JsonObject.class);
                if (body == null || !body.has("params") || !body.get("params").isJsonObject()) {
                    throw new Refusal("Missing params");
                }
                synchronized (this) {
                    answer = handler.answer(body.getAsJsonObject("params"), exchange);
                }
            } catch (Refusal refusal) {
                answer = refusal(refusal.getMessage());
            } catch (RuntimeException e) {
                answer = refusal("Bad request: " + e.getMessage());
            }
        }
        byte[] bytes = gson.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static JsonObject ok(String message) {
        JsonObject answer = new JsonObject();
        answer.addProperty("success", "1");
        answer.addProperty("message", message);
        answer.addProperty("successCode", "200");
        return answer;
    }

    private static JsonObject refusal(String message) {
        JsonObject answer = ok(message);
        answer.addProperty("success", "0");
        answer.addProperty("successCode", "400");
        return answer;
    }

    private static JsonObject withData(JsonObject answer, JsonObject item) {
        JsonArray data = new JsonArray();
        data.add(item);
        answer.add("data", data);
        return answer;
    }

    /** The data file's list, kept to the items whose key has the value (all when key is null). */
    private JsonObject list(JsonObject answer, String name, String key, String value) {
        JsonArray items = new JsonArray();
        for (JsonElement element : data.getAsJsonArray(name)) {
            JsonObject item = element.getAsJsonObject().deepCopy();
            if (key == null || str(item, key).equals(value)) {
                if (item.has("course_image")) {
                    item.addProperty("course_image", baseUrl() + "images/" + str(item, "course_image"));
                    item.addProperty("video_url", baseUrl() + str(item, "video_url"));
                }
                items.add(item);
            }
        }
        answer.addProperty("image_base_url", baseUrl() + "images/");
        answer.add("data", items);
        return answer;
    }

    private JsonObject item(String name, String key, String value, String missing) {
        for (JsonElement item : list(new JsonObject(), name, key, value).getAsJsonArray("data")) {
            return item.getAsJsonObject();
        }
        throw new Refusal(missing);
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    /** A param that must be there and not be empty. */
    private static String field(JsonObject params, String key) {
        String value = str(params, key).trim();
        if (value.isEmpty()) {
            throw new Refusal("Missing field: " + key);
        }
        return value;
    }

    /** A gender or user type: the code 1, 2 or 3. */
    private static String code(JsonObject params, String key) {
        String value = field(params, key);
        if (!value.matches("[123]")) {
            throw new Refusal("Wrong " + key + ": " + value);
        }
        return value;
    }

    /** A course type: "1" paid or "0" free. */
    private static String type(JsonObject params) {
        String value = field(params, "type");
        if (!value.equals("0") && !value.equals("1")) {
            throw new Refusal("Wrong type: " + value);
        }
        return value;
    }

    private JsonObject find(String key, String value) {
        for (JsonElement user : users) {
            if (!value.isEmpty() && str(user.getAsJsonObject(), key).equals(value)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject existing(String key, String value, String missing) {
        JsonObject user = find(key, value);
        if (user == null) {
            throw new Refusal(missing);
        }
        return user;
    }

    private static JsonObject userData(JsonObject user, String... keys) {
        JsonObject answer = new JsonObject();
        for (String key : keys) {
            answer.addProperty(key.equals("phone") ? "phone_number" : key, str(user, key));
        }
        return answer;
    }

    private void send(String to) {
        if (to.isEmpty()) {
            throw new Refusal("No address to send the OTP to");
        }
        String otp = String.format("%06d", random.nextInt(1000000));
        sentOtps.put(to, otp);
        System.out.println("[portal] OTP for " + to + ": " + otp);
    }

    /** Checks the OTP last sent to this address; it is good for one use. */
    private void useOtp(String to, String otp) {
        if (!otp.equals(sentOtps.get(to))) {
            throw new Refusal("Invalid OTP");
        }
        sentOtps.remove(to);
    }

    private static void startSession(JsonObject user) {
        user.addProperty("auth_token", UUID.randomUUID().toString());
    }

    /** The user whose current session the auth_token and user_id headers name. */
    private JsonObject sessionUser(HttpExchange exchange) {
        String token = exchange.getRequestHeaders().getFirst("auth_token");
        String userId = exchange.getRequestHeaders().getFirst("user_id");
        if (token == null || token.isEmpty()) {
            throw new Refusal("Please login first");
        }
        JsonObject user = userId == null ? null : find("id", userId);
        if (user == null) {
            throw new Refusal("Unknown user, please login again");
        }
        if (!token.equals(str(user, "auth_token"))) {
            throw new Refusal(ELSEWHERE);
        }
        return user;
    }
}
