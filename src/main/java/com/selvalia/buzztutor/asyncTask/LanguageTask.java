/*
 * Downloads the language data from "languages/all-data" off the main thread and stores the
 * response text in "LanguagePrefsFile" under "allLanguage". The request goes through
 * HttpHandler.allBoard, the same call BoardTask uses, with only the endpoint path changing.
 * onPostExecute runs on the main thread with that string and returns early when it is empty, which
 * keeps the previously cached languages after a failed request.
 */
package com.selvalia.buzztutor.asyncTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;

/**
 * Getting All Language data for different boards
 */
public class LanguageTask extends AsyncTask<String, String, String> {
    /*
     *
     * constructor to take context*/
    Context languageContext;
    public LanguageTask(Context c) {

        this.languageContext = c;

    }
    @Override
    protected void onPreExecute(){

    }
    @Override
    protected String doInBackground(String ... params) {
        // Empty default: if the request throws, the cached language data stays as it was.
        String languageResultString = "";

        try {
            languageResultString = HttpHandler.allBoard(UrlHandler.url("languages/all-data"));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return languageResultString;
    }
    @Override
    protected void onPostExecute(String languageResultString)
    {
        Log.i("language result=", languageResultString);
        if (languageResultString.isEmpty()) {
            return;
        }
        try {
            final String PREFS_NAME = "LanguagePrefsFile";
            SharedPreferences sharedPrefs = languageContext.getSharedPreferences(PREFS_NAME, 0);
            SharedPreferences.Editor editor = sharedPrefs.edit();

            editor.putString("allLanguage", languageResultString);
            // commit writes to disk before returning, so the new value is readable as soon as this
            // method ends.
            editor.commit();

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
