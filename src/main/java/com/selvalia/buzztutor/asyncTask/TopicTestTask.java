/*
 * Fetches the test list from "tests/all-data", caches it in "TestPrefsFile" under "test" and then
 * opens TestActivity. onPostExecute parses the response only far enough to see its top-level JSON
 * type: an array is stored as it is, and an object clears the key to null. An empty or malformed
 * response makes the tokener throw, and any other value type falls through, so in those cases the
 * earlier "test" value is kept; the activity is opened either way.
 */
package com.selvalia.buzztutor.asyncTask;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.google.gson.Gson;
import com.selvalia.buzztutor.activity.TestActivity;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Get topic test
 */
public class TopicTestTask extends AsyncTask<String, String, String> {
    Context context;
    public TopicTestTask(Context c) {

        this.context = c;
    }
    @Override
    protected void onPreExecute(){

    }
    @Override
    protected String doInBackground(String ... params) {

        String result = "";
        try {
            new Gson();

           result = HttpHandler.getTestData(UrlHandler.url("tests/all-data"));
            Log.e("result",""+result);
            Log.e("url",""+UrlHandler.url("tests/all-data"));

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }

        return result;
    }
    @Override
    protected void onPostExecute(String result)
    {
        Log.i("TEST RESULT printed =", result);
        final String PREFS_NAME = "TestPrefsFile";
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharedPrefs.edit();

        try {
            // nextValue reads only the first JSON value, so a response starting with "[" gives a
            // JSONArray and one starting with "{" gives a JSONObject.
            Object json = new JSONTokener(result).nextValue();
            if ( json instanceof JSONObject ) {
                editor.putString("test", null);
            } else if ( json instanceof JSONArray ) {
                // It's an array
                editor.putString("test", result);


            }
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        editor.commit();

        // open the test list screen
        context.startActivity(new Intent(context, TestActivity.class));
    }
}
