/*
 * Fetches the app settings from "settings/data" off the main thread and caches the raw text in
 * "SettingPrefsFile" under "setting". onPostExecute gets the string returned by doInBackground;
 * its parameter is named boardResultString but holds the settings response. An empty string,
 * produced when the request throws, returns before the editor is opened, so earlier settings
 * survive.
 */
package com.selvalia.buzztutor.asyncTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;

/**
 * Getting setting data
 */
public class SettingTask extends AsyncTask<String, String, String> {
    /*
     *
     * constructor to take context*/
    Context settingContext;
    public SettingTask(Context c) {

        this.settingContext= c;

    }
    @Override
    protected void onPreExecute(){

    }
    @Override
    protected String doInBackground(String ... params) {
        // Empty default: a thrown request leaves the cached settings as they were.
        String settingResultString = "";

        try {
            settingResultString = HttpHandler.getSettingData(UrlHandler.url("settings/data"));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return settingResultString;
    }
    @Override
    protected void onPostExecute(String boardResultString)
    {
        Log.i("setting result=", boardResultString);
        if (boardResultString.isEmpty()) {
            return;
        }
        try {
            final String PREFS_NAME = "SettingPrefsFile";
            SharedPreferences sharedPrefs = settingContext.getSharedPreferences(PREFS_NAME, 0);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("setting", boardResultString);
            // commit finishes the disk write before returning, so code running right after this
            // task sees the new settings.
            editor.commit();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
