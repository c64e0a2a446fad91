// Stand-in for the app's backend at learning-service.example, which cannot be had here: a small
// HTTP server on 127.0.0.1 answering every UrlHandler end point the app calls, with the keys the
// screens read. It starts from stubs/seed.json and keeps what the app stores (users, passwords,
// reset codes, scores, logs, orders) in memory. Reset codes are "mailed" by printing them (the
// outbox). Orders are stored unpaid and grant no package.
// Start by hand (port 8080): mvn -q test-compile exec:java -Dexec.classpathScope=test
//   -Dexec.mainClass=com.selvalia.buzztutor.stub.BackendStub
package com.selvalia.buzztutor.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BackendStub {
    public static final String API = "/app/api/web/v1/";
    private static final String[] QUESTION_KEYS = {"id", "chapter_name", "serial_no", "type", "question",
            "option_1", "option_2", "option_3", "option_4", "match_option_1", "match_option_2", "match_option_3",
            "match_option_4", "match_answer_1", "match_answer_2", "match_answer_3", "match_answer_4",
            "answer_option", "answer_yes_no", "explanation", "question_bank_id", "status"};

    private final JsonObject data;
    private final HttpServer server;
    private final Map<String, String> resetCodes = new HashMap<>();
    private final Map<String, Boolean> checkedCodes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    /** The last reset code mailed to each address, as the outbox printed it. */
    public final Map<String, String> outbox = new HashMap<>();

    public BackendStub(String seedFile, int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(seedFile)), StandardCharsets.UTF_8)).getAsJsonObject();
        for (String list : new String[]{"scores", "logs", "orders"}) {
            data.add(list, new JsonArray());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext(API, this::handle);
    }

    public static void main(String[] args) throws IOException {
        BackendStub stub = new BackendStub("stubs/seed.json", args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
        System.out.println("Backend stand-in on " + stub.baseUrl());
    }

    public BackendStub start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /** The value for the app's "buzztutor.baseUrl" setting. */
    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + API;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String body;
        try {
            Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            if (exchange.getRequestURI().getRawQuery() != null) {
                form.putAll(parseForm(exchange.getRequestURI().getRawQuery()));
            }
            synchronized (this) {
                body = answer(exchange.getRequestURI().getPath().substring(API.length()), form);
            }
        } catch (RuntimeException e) {
            body = message("false", "Bad request: " + e);
        }
        byte[] bytes = body == null ? new byte[0] : body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(body == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private String answer(String endPoint, Map<String, String> p) {
        switch (endPoint) {
            case "logins/login": {
                JsonObject user = find("users", "email", p.get("email"));
                if (user == null || !user.get("password").getAsString().equals(p.get("password"))) {
                    return message("false", "Invalid login");
                }
                return userAnswer(user);
            }
            case "logins/signup": {
                if (find("users", "email", p.get("email")) != null) {
                    return message("false", "This e-mail is already registered");
                }
                JsonObject user = new JsonObject();
                user.addProperty("id", String.valueOf(list("users").size() + 1));
                for (String key : new String[]{"name", "email", "password", "city"}) {
                    user.addProperty(key, p.get(key));
                }
                user.addProperty("is_free", "true");
                list("users").add(user);
                return userAnswer(user);
            }
            case "users/modify": {
                JsonObject user = find("users", "id", p.get("id"));
                if (user == null) {
                    return message("false", "No such user");
                }
                user.addProperty("name", p.get("name"));
                user.addProperty("city", p.get("city"));
                return userAnswer(user);
            }
            case "users/otp-email":
            case "users/resend-otp": {
                if (find("users", "email", p.get("email")) == null) {
                    return message("false", "No account uses this e-mail");
                }
                String code = String.format("%06d", random.nextInt(1000000));
                resetCodes.put(p.get("email"), code);
                checkedCodes.remove(p.get("email"));
                outbox.put(p.get("email"), code);
                System.out.println("OUTBOX to " + p.get("email") + ": your Buzz Tutor reset code is " + code);
                return message("true", "A code was sent to " + p.get("email"));
            }
            case "users/check-otp": {
                boolean right = p.get("otp") != null && p.get("otp").equals(resetCodes.get(p.get("email")));
                if (right) {
                    checkedCodes.put(p.get("email"), true);
                }
                return right ? message("true", "Code accepted") : message("false", "Wrong code");
            }
            case "users/reset-password": {
                String email = p.get("email");
                if (!checkedCodes.containsKey(email) || !resetCodes.get(email).equals(p.get("otp"))) {
                    return message("false", "Check the code first");
                }
                if (p.get("password") == null || p.get("password").isEmpty()) {
                    return message("false", "Enter a new password");
                }
                find("users", "email", email).addProperty("password", p.get("password"));
                resetCodes.remove(email);
                checkedCodes.remove(email);
                return message("true", "Password changed");
            }
            case "boards/all-data":
                return list("boards").toString();
            case "standards/all-data":
                return list("standards").toString();
            case "languages/all-data":
                return list("languages").toString();
            case "settings/data":
                return data.get("settings").toString();
            case "packages/all-data": {
                JsonArray result = new JsonArray();
                for (JsonElement e : list("packages")) {
                    JsonObject pkg = e.getAsJsonObject();
                    if (is(pkg, "board_id", p.get("board_id")) && is(pkg, "standard_id", p.get("standard_id"))) {
                        result.add(pkg);
                    }
                }
                return result.size() > 0 ? result.toString() : message("false", "No package exists for this board and standard");
            }
            case "users/package":
            case "orders/order-detail": {
                JsonArray result = userPackages(p.get("user_id"));
                return result.size() > 0 ? result.toString() : message("false", "No package exists");
            }
            case "users/remove-package": {
                int removed = 0;
                JsonArray subscriptions = list("subscriptions");
                for (int i = subscriptions.size() - 1; i >= 0; i--) {
                    JsonObject s = subscriptions.get(i).getAsJsonObject();
                    if (is(s, "user_id", p.get("user_id")) && daysLeft(s) <= 0) {
                        subscriptions.remove(i);
                        removed++;
                    }
                }
                return message("true", removed + " expired package(s) removed");
            }
            case "users/package-subject": {
                JsonObject pkg = find("packages", "id", p.get("package_id"));
                JsonArray result = new JsonArray();
                for (JsonElement id : pkg == null ? new JsonArray() : pkg.getAsJsonArray("subjects")) {
                    JsonObject row = new JsonObject();
                    row.addProperty("package_id", p.get("package_id"));
                    JsonArray subjects = new JsonArray();
                    subjects.add(find("subjects", "id", id.getAsString()));
                    row.add("subjects", subjects);
                    result.add(row);
                }
                return result.size() > 0 ? result.toString() : message("false", "No subject exists");
            }
            case "topics/all-data": {
                boolean bySubject = p.get("subject_id") != null && !p.get("subject_id").isEmpty();
                JsonArray result = new JsonArray();
                for (JsonElement e : list("topics")) {
                    JsonObject topic = e.getAsJsonObject();
                    if (bySubject ? is(topic, "subject_id", p.get("subject_id")) : is(topic, "package_id", p.get("package_id"))) {
                        result.add(topic);
                    }
                }
                return result.size() > 0 ? result.toString() : message("false", "No topic exists");
            }
            case "tutorials/all-data": {
                JsonArray result = new JsonArray();
                for (JsonElement e : list("tutorials")) {
                    JsonObject tutorial = e.getAsJsonObject();
                    if (is(tutorial, "topic_id", p.get("topic_id")) && is(tutorial, "level", p.get("level"))) {
                        JsonObject out = tutorial.deepCopy();
                        out.remove("questions");
                        JsonArray videoQuestions = new JsonArray();
                        for (JsonElement q : tutorial.getAsJsonArray("questions")) {
                            JsonObject vq = q.getAsJsonObject().deepCopy();
                            vq.addProperty("tutorial_id", tutorial.get("id").getAsString());
                            vq.add("question", question(vq.get("question_id").getAsString()));
                            videoQuestions.add(vq);
                        }
                        out.add("tutorialVideoQuestions", videoQuestions);
                        result.add(out);
                    }
                }
                return result.size() > 0 ? result.toString() : message("false", "No tutorial exists");
            }
            case "tests/all-data": {
                JsonArray result = new JsonArray();
                for (JsonElement e : list("tests")) {
                    JsonObject test = e.getAsJsonObject().deepCopy();
                    test.remove("questions");
                    result.add(test);
                }
                return result.toString();
            }
            case "tests/test-type-practice-question":
            case "tests/test-type-evaluation-question": {
                JsonObject test = find("tests", "id", p.get("test_id"));
                JsonArray result = new JsonArray();
                for (JsonElement e : test == null ? new JsonArray() : test.getAsJsonArray("questions")) {
                    JsonObject tq = e.getAsJsonObject().deepCopy();
                    tq.add("question", question(tq.get("question_id").getAsString()));
                    result.add(tq);
                }
                return result.toString();
            }
            case "test-scores/all-data":
                return rowsOf("scores", p.get("user_id")).toString();
            case "test-scores/save-score": {
                JsonArray scores = list("scores");
                JsonObject score = null;
                for (JsonElement e : scores) {
                    if (is(e.getAsJsonObject(), "user_id", p.get("user_id")) && is(e.getAsJsonObject(), "test_id", p.get("test_id"))) {
                        score = e.getAsJsonObject();
                    }
                }
                if (score == null) {
                    score = new JsonObject();
                    score.addProperty("id", scores.size() + 1);
                    score.addProperty("user_id", Integer.parseInt(p.get("user_id")));
                    score.addProperty("test_id", Integer.parseInt(p.get("test_id")));
                    scores.add(score);
                }
                score.addProperty("level", p.get("level"));
                score.addProperty("score", Integer.parseInt(p.get("score")));
                return message("true", "Score saved");
            }
            case "test-logs/all-data": {
                JsonArray logs = rowsOf("logs", p.get("user_id"));
                return logs.size() > 0 ? logs.toString() : "";
            }
            case "test-logs/save-score": {
                JsonObject log = new JsonObject();
                log.addProperty("user_id", Integer.parseInt(p.get("user_id")));
                log.addProperty("test_id", p.get("test_id"));
                log.addProperty("level", p.get("level"));
                log.addProperty("score_percent", p.get("score_percent"));
                JsonObject test = new JsonObject();
                test.addProperty("name", find("tests", "id", p.get("test_id")).get("name").getAsString());
                log.add("test", test);
                list("logs").add(log);
                return message("true", "Log saved");
            }
            case "orders/save-data": {
                JsonObject order = new JsonObject();
                order.addProperty("id", String.valueOf(list("orders").size() + 1));
                for (String key : new String[]{"user_id", "package_id", "amount", "name", "email", "phone", "address"}) {
                    order.addProperty(key, p.get(key));
                }
                order.addProperty("status", "unpaid");
                list("orders").add(order);
                return message("true", "Order saved, awaiting payment");
            }
            default:
                return null;
        }
    }

    /** The stored orders, as the app sent them. */
    public synchronized List<JsonObject> orders() {
        List<JsonObject> orders = new ArrayList<>();
        for (JsonElement e : list("orders")) {
            orders.add(e.getAsJsonObject());
        }
        return orders;
    }

    private JsonArray userPackages(String userId) {
        JsonArray result = new JsonArray();
        for (JsonElement e : list("subscriptions")) {
            JsonObject s = e.getAsJsonObject();
            if (is(s, "user_id", userId)) {
                JsonObject pkg = find("packages", "id", s.get("package_id").getAsString());
                JsonObject row = new JsonObject();
                for (String key : new String[]{"id", "name", "price", "type"}) {
                    row.add(key, pkg.get(key));
                }
                row.addProperty("validity", String.valueOf(daysLeft(s)));
                result.add(row);
            }
        }
        return result;
    }

    /** Days a subscription has left: the package's validity less the days since it started. */
    private int daysLeft(JsonObject subscription) {
        JsonObject pkg = find("packages", "id", subscription.get("package_id").getAsString());
        return pkg.get("validity").getAsInt() - subscription.get("start_days_ago").getAsInt();
    }

    private JsonObject question(String id) {
        JsonObject stored = find("questions", "id", id);
        JsonObject q = new JsonObject();
        for (String key : QUESTION_KEYS) {
            q.addProperty(key, stored.has(key) ? stored.get(key).getAsString() : "");
        }
        q.addProperty("chapter_name", "Chapter " + id);
        q.addProperty("status", "1");
        return q;
    }

    private JsonArray rowsOf(String name, String userId) {
        JsonArray result = new JsonArray();
        for (JsonElement e : list(name)) {
            if (is(e.getAsJsonObject(), "user_id", userId)) {
                result.add(e);
            }
        }
        return result;
    }

    private String userAnswer(JsonObject user) {
        JsonObject answer = user.deepCopy();
        answer.remove("password");
        answer.addProperty("status", "true");
        return answer.toString();
    }

    private JsonArray list(String name) {
        return data.getAsJsonArray(name);
    }

    private JsonObject find(String name, String key, String value) {
        for (JsonElement e : list(name)) {
            if (is(e.getAsJsonObject(), key, value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static boolean is(JsonObject o, String key, String value) {
        return value != null && o.has(key) && o.get(key).getAsString().equals(value);
    }

    private static String message(String status, String message) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("message", message);
        return o.toString();
    }

    private static Map<String, String> parseForm(String form) {
        Map<String, String> result = new HashMap<>();
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                result.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return result;
    }
}
