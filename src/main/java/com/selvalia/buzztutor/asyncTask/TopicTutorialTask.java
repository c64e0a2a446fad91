/*
 * Requests the tutorials for the topic and level the user picked, caches them in
 * "TutorialPrefsFile" under "tutorial", and opens TutorialLanguageActivity. Its inputs come from
 * two preference files: the topic as JSON under "packageTopic" and the level as a string under
 * "packageTopicTutorialLevel". Both are read inside doInBackground, so the request uses the values
 * saved at the time the task runs.
 */
package com.selvalia.buzztutor.asyncTask;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.selvalia.buzztutor.activity.TutorialLanguageActivity;
import com.selvalia.buzztutor.model.Topic;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Get topic tutorials for the selected topic and level
 */
public class TopicTutorialTask extends AsyncTask<String, String, String> {
    Context context;
    public TopicTutorialTask(Context c) {

        this.context = c;
    }
    @Override
    protected void onPreExecute(){

    }
    @Override
    protected String doInBackground(String ... params) {

        String result = "";
        try {

            final String PREFS_NAME = "UserSelectedTopicPrefsFile";
            SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, 0);
            // With no topic saved this is null, and the steps that follow throw before any request
            // is made; the catch then returns the empty default.
            String topicResult = sharedPrefs.getString("packageTopic", null);
            Log.i("selected topic=",topicResult);
            Gson gson= new Gson();
            // Gson maps the stored JSON back to a Topic, whose id is sent with the request below.
            Topic selectedTopic = gson.fromJson(topicResult, Topic.class);
            Log.i("topic name is there=",selectedTopic.getName());
            Log.i("topic id is there=",selectedTopic.getId());

            //get level id
            final String LEVEL_PREF_FILE = "UserSelectedTopicTutorialLevelPrefsFile";
            SharedPreferences level_sharedPrefs = context.getSharedPreferences(LEVEL_PREF_FILE, 0);
            String level = level_sharedPrefs.getString("packageTopicTutorialLevel", null);
            Log.i("level selected=",level);

            // The topic id and the level string read above are the two values sent with this
            // request.
            result = HttpHandler.getTutorial(UrlHandler.url("tutorials/all-data"), selectedTopic.getId(), level);

        } catch(Exception e) { e.printStackTrace(); }
        return result;
    }
    @Override
    protected void onPostExecute(String result)
    {
        Log.i("tutorial result=", result);
        final String PREFS_NAME = "TutorialPrefsFile";
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharedPrefs.edit();

        // An array is cached; anything else, such as an object or the empty result of a failed
        // request, stores null under "tutorial", so no earlier selection's tutorials are shown.
        editor.putString("tutorial", null);
        try {
            // An empty result, as after a thrown request, makes the tokener throw, so the null
            // written above is what gets committed.
            Object json = new JSONTokener(result).nextValue();
            if ( json instanceof JSONObject ) {
                editor.putString("tutorial", null);
            } else if ( json instanceof JSONArray ) {
                // It's an array
                editor.putString("tutorial", result);
            }
        }catch(Exception e) { e.printStackTrace(); }
        editor.commit();

        // open the tutorial language screen
        context.startActivity(new Intent(context, TutorialLanguageActivity.class));
    }
}
