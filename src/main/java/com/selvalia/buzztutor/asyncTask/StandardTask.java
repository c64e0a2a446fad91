/*
 * Downloads every standard from "standards/all-data" in the background and keeps the response text
 * in the private file "StandardPrefsFile" under the key "standard". The request runs on a worker
 * thread, and the preference write runs on the main thread in onPostExecute. An empty result skips
 * the write, leaving whatever an earlier run stored.
 */
package com.selvalia.buzztutor.asyncTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;

/*
* Async Task for Getting All Standard*/
public class StandardTask extends AsyncTask<String, String, String> {
    /*
     *
     * constructor to take context*/
    Context standardContext;
    public StandardTask(Context c) {

        this.standardContext = c;

    }
    @Override
    protected void onPreExecute(){

    }
    @Override
    protected String doInBackground(String ... params) {
        // Empty default: if the request throws, the cached standards stay as they were.
        String standardResultString = "";

        try {
            standardResultString = HttpHandler.allStandard(UrlHandler.url("standards/all-data"));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return standardResultString;
    }
    @Override
    protected void onPostExecute(String standardResultString)
    {
        Log.i("standard result=", standardResultString);
        if (standardResultString.isEmpty()) {
            return;
        }
        try {
            final String PREFS_NAME = "StandardPrefsFile";
            // Mode 0 is MODE_PRIVATE, making the file readable by this app only.
            SharedPreferences sharedPrefs = standardContext.getSharedPreferences(PREFS_NAME, 0);
            SharedPreferences.Editor editor = sharedPrefs.edit();

            editor.putString("standard", standardResultString);
            editor.commit();

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
