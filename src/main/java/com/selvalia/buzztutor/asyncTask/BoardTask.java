/*
 * Fetches the combined board data from the "boards/all-data" endpoint on a background thread and
 * caches the raw response text in the private preference file "BoardPrefsFile" under the key
 * "board". doInBackground makes the network call and hands its string to onPostExecute on the main
 * thread. onPostExecute writes the string only when it is non-empty, so a failed fetch keeps the
 * last cached copy.
 */
package com.selvalia.buzztutor.asyncTask;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.util.Log;

import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;

public class BoardTask extends AsyncTask<String, String, String> {
    /*
     *
     * constructor to take context*/
    Context boardContext;
    public BoardTask(Context c) {

        // The context is held for the task's whole run because onPostExecute needs it to open the
        // preference file.
        this.boardContext = c;

    }
    @Override
    protected void onPreExecute(){

    }
    @Override
    protected String doInBackground(String ... params) {
        // Stays empty if the request throws; an empty result leaves the cached value as it was.
        String boardResultString = "";

        try {
           boardResultString = HttpHandler.allBoard(UrlHandler.url("boards/all-data"));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return boardResultString;
    }
    @Override
    protected void onPostExecute(String boardResultString)
    {
        Log.i("board result=", boardResultString);
        if (boardResultString.isEmpty()) {
            return;
        }
        try {
            final String PREFS_NAME = "BoardPrefsFile";
            SharedPreferences sharedPrefs = boardContext.getSharedPreferences(PREFS_NAME, 0);
            SharedPreferences.Editor editor = sharedPrefs.edit();

            editor.putString("board", boardResultString);
            editor.commit();

        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }
}
