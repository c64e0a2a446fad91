/*
 * Sends one test attempt, made of user id, test id, level and score, to "test-logs/save-score" in
 * the background and logs a confirmation when a response string comes back. The four values are
 * captured in the constructor, and nothing is stored locally.
 */
package com.selvalia.buzztutor.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;

/**
 * Async Task for save test log
 */

public class SaveTestLogTask extends AsyncTask<String, String, String>{

    private int score;
    private int level;
    private int testId;
    private int userId;
    Context context;

    public SaveTestLogTask(Context context, int userId,int testId, int level, int score)
    {
       this.score=score;
        this.level=level;
        this.testId=testId;
        this.userId=userId;
       this.context=context;
    }
    @Override
    protected void onPreExecute(){

    }
    @Override
    protected String doInBackground(String ... params) {


        // Starts as null rather than empty, so onPostExecute can tell that the request threw and
        // skip the log.
        String result = null;
        try
        {

            result = HttpHandler.saveTestLog(UrlHandler.url("test-logs/save-score"),userId, testId, level, score);
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return result;
    }
    @Override
    protected void onPostExecute(String testScoreString)
    {
        if(testScoreString != null)
        {
            Log.i("TEST SCORE SAVED", "TEST SCORE SAVED");
        }

    }

}
