/*
 * Loads the logged-in user's test history from "test-logs/all-data", caches it in
 * "TestLogPrefsFile" under "testLog", and then opens TestLogActivity to show it. A non-cancelable
 * spinner dialog is shown in onPreExecute and dismissed in onPostExecute, so the user waits on it
 * for the whole request. Unlike the cache-only tasks, this task writes the result even when it is
 * empty, replacing any earlier log.
 */
package com.selvalia.buzztutor.asyncTask;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.v4.app.FragmentManager;
import android.util.Log;

import com.selvalia.buzztutor.activity.TestLogActivity;
import com.selvalia.buzztutor.dialog.SpinnerDialog;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;
import com.selvalia.buzztutor.utils.Helper;

/**
 * Getting Test log data for logged in user
 */
public class TestLogTask extends AsyncTask<String, String, String> {
    Context context;
    SpinnerDialog myInstance;
    FragmentManager  fm;
    public TestLogTask(Context c, FragmentManager fm) {
        this.fm = fm;
        this.context = c;
    }

    @Override
    protected void onPreExecute(){
        // Created on the main thread before the background work starts; onPostExecute dismisses
        // this same instance.
        myInstance = new SpinnerDialog();
        myInstance.show(fm, "Loading");
        myInstance.setCancelable(false);
    }
    @Override
    protected String doInBackground(String ... params) {
        String result = "";
        try {
            result = HttpHandler.getTestLog(UrlHandler.url("test-logs/all-data"), Helper.getLoggedInUserId(context));
            Log.i("ALL TEST LOG dATA", result);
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
        final String PREFS_NAME = "TestLogPrefsFile";
        SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, 0);
        SharedPreferences.Editor editor = sharedPrefs.edit();
        editor.putString("testLog", result);

        if( result != null ){
            editor.putString("testLog", result);
        }
        editor.commit();
        myInstance.dismiss();
        Intent intent = new Intent(context,TestLogActivity.class);
        // The flag lets the activity start from a context that is not an Activity, such as the
        // application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
