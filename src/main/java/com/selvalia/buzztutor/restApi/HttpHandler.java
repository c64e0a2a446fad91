/*
 * Wraps each backend call in a static method that names its form fields and forwards to post, or
 * to get when the call has no parameters. post builds an application/x-www-form-urlencoded body
 * from alternating names and values and sends it. read then collects the reply as UTF-8 text,
 * whatever the status. Calls share no state: each opens and disconnects its own connection. All of
 * them block, so they must run off the main thread, as the AsyncTasks do.
 */
package com.selvalia.buzztutor.restApi;

import com.selvalia.buzztutor.model.Order;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * HTTP calls to the backend. Reads are GET requests, the rest are form-encoded POSTs; each returns
 * the response body as text.
 */
public class HttpHandler {

    public static String allBoard(String url) throws IOException {
        return get(url);
    }

    public static String allStandard(String url) throws IOException {
        return get(url);
    }

    public static String getSettingData(String url) throws IOException {
        return get(url);
    }

    public static String getTestData(String url) throws IOException {
        return get(url);
    }

    public static String getPackage(String url, String boardId, String standardId, String userId) throws IOException {
        return post(url, "board_id", boardId, "standard_id", standardId, "user_id", userId);
    }

    public static String userPakcage(String url, String userId) throws IOException {
        return post(url, "user_id", userId);
    }

    public static String userPakcageSubject(String url, String packageId) throws IOException {
        return post(url, "package_id", packageId);
    }

    public static String getTopic(String url, String packageId, String subjectId) throws IOException {
        return post(url, "package_id", packageId, "subject_id", subjectId);
    }

    public static String getTutorial(String url, String topicId, String level) throws IOException {
        return post(url, "topic_id", topicId, "level", level);
    }

    public static String getTestPracticeQuestion(String url, int testId) throws IOException {
        return post(url, "test_id", String.valueOf(testId));
    }

    /**
     * Sends the same form as getTestPracticeQuestion; only the url the caller passes differs.
     */
    public static String getTestEvaluationQuestion(String url, int testId) throws IOException {
        return post(url, "test_id", String.valueOf(testId));
    }

    public static String getTestScore(String url, int userId) throws IOException {
        return post(url, "user_id", String.valueOf(userId));
    }

    public static String saveScore(String url, int userId, int testId, int level, int score) throws IOException {
        return post(url, "user_id", String.valueOf(userId), "test_id", String.valueOf(testId),
                "level", String.valueOf(level), "score", String.valueOf(score));
    }

    /**
     * Posts the same four numbers as saveScore, but sends the last value under the name
     * score_percent instead of score.
     */
    public static String saveTestLog(String url, int userId, int testId, int level, int score) throws IOException {
        return post(url, "user_id", String.valueOf(userId), "test_id", String.valueOf(testId),
                "level", String.valueOf(level), "score_percent", String.valueOf(score));
    }

    public static String getTestLog(String url, int userId) throws IOException {
        return post(url, "user_id", String.valueOf(userId));
    }

    public static String getOrderDetail(String url, int userId) throws IOException {
        return post(url, "user_id", String.valueOf(userId));
    }

    public static String saveOrder(String url, Order order) throws IOException {
        return post(url, "user_id", order.getUserId(), "package_id", order.getPackageId(),
                "amount", order.getAmount(), "name", order.getName(), "email", order.getEmail(),
                "phone", order.getPhone(), "address", order.getAddress());
    }

    public static String removeUserPackage(String url, int userId) throws IOException {
        return post(url, "user_id", String.valueOf(userId));
    }

    public static String login(String url, String email, String pass) throws IOException {
        return post(url, "email", email, "password", pass);
    }

    public static String signup(String url, String name, String email, String pass, String city) throws IOException {
        return post(url, "name", name, "email", email, "password", pass, "city", city);
    }

    public static String updateProfile(String url, String id, String name, String city) throws IOException {
        return post(url, "id", id, "name", name, "city", city);
    }

    /**
     * Posts the given name and value pairs form-encoded, for example ("email", "a@b.c").
     */
    public static String post(String url, String... nameValues) throws IOException {
        StringBuilder form = new StringBuilder();
        // Reads nameValues two at a time, so an odd count throws ArrayIndexOutOfBoundsException
        // when the last name has no value. Example: ("email", "a b@c", "city", null) becomes
        // email=a+b%40c&city= .
        for (int i = 0; i < nameValues.length; i += 2) {
            if (form.length() > 0) {
                form.append('&');
            }
            // Only values are URL-encoded; names are appended as they are, so each name must
            // already be a valid form key such as user_id.
            form.append(nameValues[i]).append('=')
                    .append(URLEncoder.encode(nameValues[i + 1] == null ? "" : nameValues[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod("POST");
        // getOutputStream throws unless doOutput is set to true first.
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        OutputStream out = connection.getOutputStream();
        out.write(form.toString().getBytes("UTF-8"));
        // Closing the stream ends the body; the response is then fetched when read calls
        // getResponseCode.
        out.close();
        return read(connection);
    }

    private static String get(String url) throws IOException {
        // A new HttpURLConnection defaults to GET, so no method or body is set here.
        return read((HttpURLConnection) new URL(url).openConnection());
    }

    private static String read(HttpURLConnection connection) throws IOException {
        try {
            // Status codes of 400 and above read the error stream instead. A 4xx or 5xx reply
            // therefore comes back as text rather than as an IOException. Callers never see the
            // status and must judge the body; for example, a 404 page is returned just like a 200
            // body.
            InputStream in = connection.getResponseCode() < 400 ? connection.getInputStream() : connection.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            // Copies the body in 4096-byte chunks until read returns -1 at end of stream; the
            // whole body is held in memory.
            for (int n; (n = in.read(buffer)) != -1; ) {
                body.write(buffer, 0, n);
            }
            in.close();
            return body.toString("UTF-8");
        } finally {
            // Runs even when reading throws, so the connection is released on every path.
            connection.disconnect();
        }
    }
}
