/*
 * Fetches the package details of the logged-in user from "users/package" and caches the response
 * in "LoggedInUserPackagePrefsFile" under the key "userPakcage". The user id is looked up through
 * Helper on the worker thread and sent as a string. onPostExecute runs on the main thread and
 * writes only a non-empty result, so a request that throws leaves the previously stored packages
 * in place.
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
 * Get User package details
 */

public class UserPackageTask extends AsyncTask<String, String, String> {
    /*
     *
     * constructor to take context*/
    Context userPackageTaskContext;
    public UserPackageTask(Context c) {

        this.userPackageTaskContext= c;

    }
    @Override
    protected void onPreExecute(){

    }
    @Override
    protected String doInBackground(String ... params) {
        // Empty default: a thrown request leaves the cached packages as they were.
        String result = "";

        try {
            result = HttpHandler.userPakcage(UrlHandler.url("users/package"), String.valueOf(Helper.getLoggedInUserId(userPackageTaskContext)));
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
        Log.i("package task result=", result);
        if (result.isEmpty()) {
            return;
        }
        try {
            final String PREFS_NAME = "LoggedInUserPackagePrefsFile";
            SharedPreferences sharedPrefs = userPackageTaskContext.getSharedPreferences(PREFS_NAME, 0);
            SharedPreferences.Editor editor = sharedPrefs.edit();

            editor.putString("userPakcage", result);
            // commit blocks until the write is on disk, so the very next read of the file sees
            // this value.
            editor.commit();

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
