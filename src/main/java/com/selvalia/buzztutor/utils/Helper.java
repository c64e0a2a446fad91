/*
 * Gathers static helpers the screens share: many methods parse a JSON string from the backend into
 * model objects (languages, tests, scores, questions, tutorial question markers), others read the
 * logged-in user, chosen test, level and order details back from SharedPreferences, and a few
 * drive the UI and connectivity. The list-building parsers catch the JSON error, print it and
 * return what was built so far, so a bad element mid-array yields a shorter list rather than an
 * exception. checkInternetConnection keeps one scheduled poll in the static scheduleTaskExecutor
 * and replaces it on each call.
 */
package com.selvalia.buzztutor.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.text.Html;
import android.text.Spanned;
import android.util.Log;

import com.google.gson.Gson;
import com.selvalia.buzztutor.activity.NoInternetActivity;
import com.selvalia.buzztutor.activity.SplashActivity;
import com.selvalia.buzztutor.asyncTask.BoardTask;
import com.selvalia.buzztutor.asyncTask.LanguageTask;
import com.selvalia.buzztutor.asyncTask.RemoveUserPackageTask;
import com.selvalia.buzztutor.asyncTask.SettingTask;
import com.selvalia.buzztutor.asyncTask.StandardTask;
import com.selvalia.buzztutor.model.Language;
import com.selvalia.buzztutor.model.Question;
import com.selvalia.buzztutor.model.Test;
import com.selvalia.buzztutor.model.TestScore;
import com.selvalia.buzztutor.model.TutorialVideoQuestion;
import com.selvalia.buzztutor.model.User;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Helper {

    /**
     * Scans every element and keeps the last whose "id" equals tutorialLanguageId, so with
     * duplicate ids the later name wins; returns null when nothing matches or the string fails to
     * parse, since the catch takes any Exception.
     */
    public static Language getLanguage(String languageString,
                                       String tutorialLanguageId) {

        String id, name;
        Language language = null;
        try {
            JSONArray jsonArray = new JSONArray(languageString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonArray.get(i);
                id = jsonobject.optString("id");
                if (id.equals(tutorialLanguageId)) {
                    name = jsonobject.optString("name");
                    language = new Language(id, name);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return language;
    }

    /**
     * Maps each element's id to its name; a repeated id overwrites the earlier name, and parsing
     * stops at the first malformed element with the entries added so far.
     */
    public static Map<String, String> convertToHashMap(String languageString) {
        String id, name;
        Map<String, String> languageMap = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(languageString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonArray.get(i);
                id = jsonobject.optString("id");
                name = jsonobject.optString("name");
                languageMap.put(id, name);
            }


        } catch (JSONException e) {
            e.printStackTrace();
        }
        return languageMap;
    }

    /**
     * Finds the tutorial whose id matches and flattens its nested "tutorialVideoQuestions" array
     * into TutorialVideoQuestion entries carrying minute, second, tutorial_id and question_id.
     */
    public static ArrayList<TutorialVideoQuestion> getTutorialVideoQuestion(String tutorialString,
                                                                            String tutorialId
    ) {
        String id, minute, second, id_tutorial, quesion_ID;
        ArrayList<TutorialVideoQuestion> tutorialVideoQuestion = new ArrayList<>();

        try {
            JSONArray jsonArray = new JSONArray(tutorialString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonArray.get(i);
                id = jsonobject.optString("id");

                if (id.equals(tutorialId)) {
                    Log.i("I am equl id=", tutorialId);
                    Log.i("I am equl id=", id);
                    // optString yields the nested array as text, whether it was sent as an array
                    // or a string, so it is parsed a second time below.
                    String tutorialVideoQuestions = jsonobject.optString("tutorialVideoQuestions");


                    JSONArray jsonTutorialVideoQuestionsArray = new JSONArray(tutorialVideoQuestions);
                    Log.i("lenght of object=", tutorialVideoQuestions + "");
                    for (int j = 0; j < jsonTutorialVideoQuestionsArray.length(); j++) {
                        JSONObject jsonVideoQuestion = (JSONObject) jsonTutorialVideoQuestionsArray.get(j);

                        id = jsonVideoQuestion.optString("id");
                        minute = jsonVideoQuestion.optString("minute");
                        second = jsonVideoQuestion.optString("second");
                        id_tutorial = jsonVideoQuestion.optString("tutorial_id");
                        quesion_ID = jsonVideoQuestion.optString("question_id");

                        TutorialVideoQuestion tutorialVideoQuestionObj = new TutorialVideoQuestion(id, minute, second, id_tutorial, quesion_ID);

                        // add(j, …) appends while only one tutorial matches, because j then equals
                        // the list size; a second matching tutorial would insert its entries at
                        // the front instead.
                        tutorialVideoQuestion.add(j, tutorialVideoQuestionObj);
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return tutorialVideoQuestion;

    }

    /**
     * Expects one object with camelCase keys "noOfQuestion" and "duration", unlike getAllTest
     * which reads "no_of_question"; a missing key makes getString throw and null is returned,
     * while a non-numeric id or status throws NumberFormatException to the caller.
     */
    public static Test getTestObject(String testString) {

        Test test = null;
        try {
            JSONObject obj = new JSONObject(testString);
            Log.i("test id=", obj.getString("id") + "");
            Log.i("test name=", obj.getString("name") + "");
            test = new Test(
                    Integer.parseInt(obj.getString("id")),
                    obj.getString("name"),
                    Integer.parseInt(obj.getString("status")),
                    obj.getString("type"),
                    obj.getString("noOfQuestion"),
                    obj.getString("duration")

            );

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return test;
    }

    /**
     * Maps "1" to "Practice" and every other integer, e.g. "2" or "0", to "Evaluation"; a
     * non-numeric string throws NumberFormatException.
     */
    public static String getTestType(String type) {
        int testType = Integer.parseInt(type);
        return (testType == 1) ? "Practice" : "Evaluation";
    }

    /**
     * Picks a colour for one test: red when its score is 50 or less, green above 50, white when
     * the list has scores but none for this test, and null for an empty list. E.g. scores for
     * tests 3 and 7 with testId 7 and score 60: index 0 sets white, index 1 matches, sets red,
     * then green, and breaks.
     */
    public static String getColor(ArrayList<TestScore> testScores, int testId) {
        String color = null;


        for (int j = 0; j < testScores.size(); j++) {

            TestScore obj = testScores.get(j);
            Log.i("TEST SCORE ID", obj.getTestId() + "");
            Log.i("TEST ID", testId + "");
            if (obj.getTestId() == testId) {
                Log.i("test score equal there", "test score equal there");
                color = "#ff0000";
                // Strictly greater, so a score of exactly 50 stays red.
                if (obj.getScore() > 50) {
                    color = "#00ff00";
                }
                // Stopping at the first match keeps later non-matching entries from resetting the
                // colour to white.
                break;

            } else {
                Log.i("test score not equal", "test score not equal");
                color = "#ffffff";

            }
        }
        Log.i("Color in helper=", String.valueOf(color));
        return color;
    }

    /**
     * Builds one TestScore per element; getInt also accepts numeric strings, while a missing
     * user_id, test_id or score throws JSONException and ends the loop with the scores parsed so
     * far.
     */
    public static ArrayList<TestScore> getAllTestScore(String testScoreString) {
        Log.i("this is helper", "this is helper");
        int userId, testId, id, score;
        ArrayList<TestScore> testScoreList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(testScoreString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonArray.get(i);
                // Only id goes through optString and parseInt, so a missing or non-numeric id
                // throws NumberFormatException, which escapes to the caller.
                id = Integer.parseInt(jsonobject.optString("id"));
                userId = jsonobject.getInt("user_id");
                testId = jsonobject.getInt("test_id");
                score = jsonobject.getInt("score");
                TestScore obj = new TestScore(id, userId, testId, score);
                testScoreList.add(obj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        return testScoreList;
    }

    /**
     * Builds one Test per element; only type 2 takes a question count and duration from the
     * server, every other type gets "0" for both.
     */
    public static ArrayList<Test> getAllTest(String testString) {

        int id, status;

        String name, type, noOfQuestion = "0", duration = "0";
        ArrayList<Test> testList = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(testString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonArray.get(i);
                id = Integer.parseInt(jsonobject.optString("id"));

                name = jsonobject.optString("name");

                status = Integer.parseInt(jsonobject.optString("status"));
                type = jsonobject.optString("type");
                // Reset each iteration so a type-2 element's values do not carry into the next
                // element.
                noOfQuestion = "0";
                duration = "0";
                // type must be numeric; a non-numeric type throws NumberFormatException out of the
                // method.
                if (Integer.parseInt(type) == 2) {
                    noOfQuestion = jsonobject.optString("no_of_question");
                    duration = jsonobject.optString("duration");
                }

                Test obj = new Test(id, name, status, type, noOfQuestion, duration);
                testList.add(obj);

            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return testList;
    }

    /**
     * Linear scan that keeps the last question whose id equals questionId, or null when none does;
     * a null questionId throws NullPointerException.
     */
    public static Question getQuestion(ArrayList<Question> questionList, String questionId) {

        Question question = null;
        for (int i = 0; i < questionList.size(); i++) {

            if (questionId.equals(questionList.get(i).getId())) {
                question = questionList.get(i);
            }
        }
        return question;
    }

    /**
     * Collects the full Question objects embedded in the matching tutorial's video markers, in
     * marker order, with format fixed at 0; the question text is kept as raw markup, unlike the
     * two test parsers.
     */
    public static ArrayList<Question> getAllQuestion(String tutorialString,
                                                     String tutorialId
    ) {
        String id;
        ArrayList<Question> question = new ArrayList<>();
        Map<String, String> questionListMap = new HashMap<>();
        try {
            JSONArray jsonArray = new JSONArray(tutorialString);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonArray.get(i);
                id = jsonobject.optString("id");
                if (id.equals(tutorialId)) {
                    String tutorialVideoQuestions = jsonobject.optString("tutorialVideoQuestions");

                    JSONArray jsonTutorialVideoQuestionsArray = new JSONArray(tutorialVideoQuestions);
                    for (int j = 0; j < jsonTutorialVideoQuestionsArray.length(); j++) {
                        JSONObject jsonVideoQuestion = (JSONObject) jsonTutorialVideoQuestionsArray.get(j);
                        // Each marker embeds its question as a serialized object in the "question"
                        // field, parsed again here; a missing field inside it throws and ends
                        // parsing with what was gathered.
                        String questionObjString = jsonVideoQuestion.optString("question");
                        JSONObject questionObj = new JSONObject(questionObjString);
                        Question questObj = new Question(
                                questionObj.getString("id"),
                                questionObj.getString("chapter_name"),
                                questionObj.getString("serial_no"),
                                questionObj.getString("type"),
                                questionObj.getString("question"),
                                questionObj.getString("option_1"),
                                questionObj.getString("option_2"),
                                questionObj.getString("option_3"),
                                questionObj.getString("option_4"),
                                questionObj.getString("match_option_1"),
                                questionObj.getString("match_option_2"),
                                questionObj.getString("match_option_3"),
                                questionObj.getString("match_option_4"),
                                questionObj.getString("match_answer_1"),
                                questionObj.getString("match_answer_2"),
                                questionObj.getString("match_answer_3"),
                                questionObj.getString("match_answer_4"),
                                questionObj.getString("answer_option"),
                                questionObj.getString("answer_yes_no"),
                                questionObj.getString("explanation"),
                                questionObj.getString("question_bank_id"),
                                questionObj.getString("status"),
                                0
                        );

                        // Skip questions already added for this tutorial
                        if (!questionListMap.containsKey(questionObj.getString("id"))) {
                            // The map serves as a seen-set: only the first marker for a question
                            // id adds it, so a question referenced by two markers appears once, at
                            // its first marker's position.
                            questionListMap.put(questionObj.getString("id"), questionObj.getString("id"));
                            question.add(questObj);
                        }
                    }
                }
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return question;
    }

    /**
     * Parses test questions: each element holds a "format" and a serialized question object, which
     * is parsed again, its question markup flattened to text by Html.fromHtml, and the format
     * passed as the last constructor argument.
     */
    public static ArrayList<Question> getTestPracticeQuestion(String testQuestionString) {

        ArrayList<Question> question = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(testQuestionString);
            Log.i("Json obj length=", jsonArray.length() + "");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonArray.get(i);

                String testQuestionId = jsonobject.getString("id");
                // A missing key or bad question string throws JSONException, ending with the
                // questions parsed so far; a non-numeric format throws NumberFormatException to
                // the caller instead.
                String format = jsonobject.getString("format");

                String quest = jsonobject.getString("question");
                JSONObject questionObj = new JSONObject(quest);
                // Concatenating the Spanned with "" below takes its text and drops styling, so the
                // Question stores plain text.
                Spanned htmlText = Html.fromHtml(questionObj.getString("question"));

                Question questObj = new Question(
                        questionObj.getString("id"),
                        questionObj.getString("chapter_name"),

                        questionObj.getString("serial_no"),
                        questionObj.getString("type"),
                        htmlText + "",
                        questionObj.getString("option_1"),
                        questionObj.getString("option_2"),
                        questionObj.getString("option_3"),
                        questionObj.getString("option_4"),
                        questionObj.getString("match_option_1"),
                        questionObj.getString("match_option_2"),
                        questionObj.getString("match_option_3"),
                        questionObj.getString("match_option_4"),
                        questionObj.getString("match_answer_1"),
                        questionObj.getString("match_answer_2"),
                        questionObj.getString("match_answer_3"),
                        questionObj.getString("match_answer_4"),
                        questionObj.getString("answer_option"),
                        questionObj.getString("answer_yes_no"),
                        questionObj.getString("explanation"),
                        questionObj.getString("question_bank_id"),
                        questionObj.getString("status"),
                        Integer.parseInt(format)
                );
                question.add(questObj);


            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return question;
    }

    /**
     * Parses the same shape exactly as getTestPracticeQuestion does, so a change to the question
     * fields must be made in both.
     */
    public static ArrayList<Question> getTestEvaluationQuestion(String testQuestionString) {

        ArrayList<Question> question = new ArrayList<>();
        try {
            JSONArray jsonArray = new JSONArray(testQuestionString);
            Log.i("Json obj length=", jsonArray.length() + "");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonArray.get(i);
                String testQuestionId = jsonobject.getString("id");
                String format = jsonobject.getString("format");
                String quest = jsonobject.getString("question");
                JSONObject questionObj = new JSONObject(quest);
                Spanned htmlText = Html.fromHtml(questionObj.getString("question"));

                Question questObj = new Question(
                        questionObj.getString("id"),
                        questionObj.getString("chapter_name"),
                        questionObj.getString("serial_no"),
                        questionObj.getString("type"),
                        htmlText + "",
                        questionObj.getString("option_1"),
                        questionObj.getString("option_2"),
                        questionObj.getString("option_3"),
                        questionObj.getString("option_4"),
                        questionObj.getString("match_option_1"),
                        questionObj.getString("match_option_2"),
                        questionObj.getString("match_option_3"),
                        questionObj.getString("match_option_4"),
                        questionObj.getString("match_answer_1"),
                        questionObj.getString("match_answer_2"),
                        questionObj.getString("match_answer_3"),
                        questionObj.getString("match_answer_4"),
                        questionObj.getString("answer_option"),
                        questionObj.getString("answer_yes_no"),
                        questionObj.getString("explanation"),
                        questionObj.getString("question_bank_id"),
                        questionObj.getString("status"),
                        Integer.parseInt(format)


                );
                question.add(questObj);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }


        return question;
    }

    /**
     * Reads the chosen test stored as Gson JSON under "testObj"; with nothing stored, fromJson
     * returns null and getId throws NullPointerException, so a selection must be saved first.
     */
    public static int getUserSelectedTestId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserSelectedTestTypePrefsFile", Context.MODE_PRIVATE);
        String testString = sharedPreferences.getString("testObj", null);
        Gson gson = new Gson();
        Test test = gson.fromJson(testString, Test.class);

        return test.getId();
    }

    /**
     * The level is stored as a string; with none stored, parseInt(null) throws
     * NumberFormatException.
     */
    public static int getUserSelectedLevel(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("UserSelectedTopicTestLevelPrefsFile", Context.MODE_PRIVATE);
        String level = sharedPreferences.getString("packageTopicTestLevel", null);

        return Integer.parseInt(level);
    }

    /**
     * Deserializes the stored "user" JSON and parses its string id; a user must be saved first,
     * otherwise the null user throws NullPointerException.
     */
    public static int getLoggedInUserId(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LoggedInUserPrefsFile", Context.MODE_PRIVATE);
        String userString = sharedPreferences.getString("user", null);
        Gson gson = new Gson();
        User user = gson.fromJson(userString, User.class);

        return Integer.parseInt(user.getId());
    }

    /**
     * Reads the same stored user as getLoggedInUserId and has the same need for one to exist.
     */
    public static boolean isFreeUser(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LoggedInUserPrefsFile", Context.MODE_PRIVATE);
        String userString = sharedPreferences.getString("user", null);
        Gson gson = new Gson();
        User user = gson.fromJson(userString, User.class);

        return Boolean.valueOf(user.is_free());
    }

    /**
     * Unlike the two methods above, returns null rather than throwing when no user is stored.
     */
    public static User getLoggedUserDetail(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("LoggedInUserPrefsFile", Context.MODE_PRIVATE);
        String userString = sharedPreferences.getString("user", null);
        Gson gson = new Gson();
        User user = gson.fromJson(userString, User.class);

        return user;
    }

    /**
     * Static, so one poll exists per process whichever context started it; each
     * checkInternetConnection call replaces it.
     */
    private static ScheduledExecutorService scheduleTaskExecutor;

    // Polls connectivity every second; it opens the no-internet screen when offline, and the
    // splash once the connection is back. A new call replaces the earlier poll.
    public static void checkInternetConnection(final Context context) {

        if (scheduleTaskExecutor != null) {
            // shutdownNow stops the previous poll from scheduling further ticks before the new one
            // starts.
            scheduleTaskExecutor.shutdownNow();
        }
        // Five threads for one periodic task; fixed-rate runs of one task never overlap, so at
        // most one thread is busy.
        scheduleTaskExecutor = Executors.newScheduledThreadPool(5);
        Boolean flag = false;
        scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
            // Starts false, so ticks while online do nothing; the splash opens only on the first
            // online tick after an offline one, e.g. offline, offline, online opens it once.
            boolean offline;
            public void run() {


                if (InternetConnection.checkConnection(context)) {
                    if (!offline) {
                        return;
                    }
                    offline = false;
                    Log.d("Scondee MyLog", "Internet connection is there");
                    Intent dialogIntent = new Intent(context, SplashActivity.class);
                    // NEW_TASK is required because the context need not be an Activity and the
                    // start comes from an executor thread.
                    dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(dialogIntent);


                } else {
                    offline = true;
                    Log.d("MYLOG", "No Internet connection");
                    ActivityManager mng = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // The front task is listed first; a tick skips launching only when that task
                    // holds exactly one activity and it is NoInternetActivity, otherwise it starts
                    // another each second while offline.
                    List<ActivityManager.RunningTaskInfo> taskList = mng.getRunningTasks(10);
                    if (!taskList.isEmpty() && taskList.get(0).numActivities == 1 &&
                            taskList.get(0).topActivity.getClassName().equals(NoInternetActivity.class.getName())) {
                        Log.d("MYLOG", "This is last activity in the stack");
                    } else {
                        Intent dialogIntent = new Intent(context, NoInternetActivity.class);
                        dialogIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        context.startActivity(dialogIntent);
                    }
                }

            }
        }, 0, 1, TimeUnit.SECONDS);


    }


    /**
     * Returns the "validity" of the stored order entry whose id equals packageId, or 0 when none
     * matches, nothing is stored or anything throws, so 0 also stands for a failed lookup.
     */
    public static int getRemainingDays(Context context, String packageId) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("orderDetailPrefs", Context.MODE_PRIVATE);
        String userPkgStr = sharedPreferences.getString("orderDetailString", null);
        try {
            JSONArray jsonArray = new JSONArray(userPkgStr);
            Log.i("Json obj length=", jsonArray.length() + "");
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject userPackage = jsonArray.getJSONObject(i);
                if (packageId.equals(userPackage.optString("id"))) {
                    return Integer.parseInt(userPackage.getString("validity"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


        return 0;
    }

    /**
     * Starts five background loads one after another; this method neither waits for them nor sets
     * the order in which they finish.
     */
    public static void loadData(Context context) {
        new SettingTask(context).execute();
        new BoardTask(context).execute();
        new StandardTask(context).execute();
        new LanguageTask(context).execute();
        new RemoveUserPackageTask(context).execute();
    }

    public static void goToNextQuestion(final TabLayout tabLayout, final int questNum, final int totalQuestion) {

        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, usually the main thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // questNum is used as a zero-based tab index: questNum 3 of 5 selects index 3, the
                // fourth tab, and questNum 5 selects nothing.
                if (totalQuestion != questNum) {
                    TabLayout.Tab tab = tabLayout.getTabAt(questNum);
                    tab.select();
                }

                Log.d("tab clicked there", "tab clicked here");


            }
        }, 1000);

    }

    /**
     * Case-sensitive substring test, so "<IMG" does not match; a null str throws
     * NullPointerException.
     */
    public static boolean imageCheck(String str) {
        return str.indexOf("<img") != -1;
    }

    /**
     * True when str contains at least one space, e.g. "a b" but not "ab".
     */
    public static boolean textcheck(String str) {
        return str.indexOf(" ") != -1;
    }
}
