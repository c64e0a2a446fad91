/*
 * Loads the logged-in user's scores from test-scores/all-data in the background. Then, on the main
 * thread, it writes the response body into shared preferences so the scores can be read back
 * without another request.
 */
package com.selvalia.buzztutor.asyncTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;
import com.selvalia.buzztutor.utils.Helper;

/**
 * Fetches the logged-in user's test scores and caches the raw response under "testScore" in
 * TestScorePrefsFile.
 */
public class TestScoreAllData extends AsyncTask<String, String, String> {
    Context context;

    public TestScoreAllData(Context c) {
        this.context = c;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";
        try {
            // On failure result stays empty, and onPostExecute still stores that empty string,
            // which replaces any scores cached earlier.
            result = HttpHandler.getTestScore(UrlHandler.url("test-scores/all-data"), Helper.getLoggedInUserId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        Log.i("test score result=", result);
        // Mode 0 is Context.MODE_PRIVATE. commit writes synchronously, on the main thread.
        SharedPreferences.Editor editor = context.getSharedPreferences("TestScorePrefsFile", 0).edit();
        editor.putString("testScore", result);
        editor.commit();
    }
}
