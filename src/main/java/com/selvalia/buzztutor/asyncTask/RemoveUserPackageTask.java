/*
 * Sends one form POST to users/remove-package with the logged-in user's id off the main thread.
 * The server's reply is then logged back on the main thread.
 */
package com.selvalia.buzztutor.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;
import com.selvalia.buzztutor.utils.Helper;

/**
 * Asks the server to drop the logged-in user's expired packages. With no logged-in user nothing
 * is sent.
 */
public class RemoveUserPackageTask extends AsyncTask<String, String, String> {
    Context context;

    public RemoveUserPackageTask(Context c) {
        this.context = c;
    }

    @Override
    protected String doInBackground(String... params) {
        String result = "";
        try {
            // Any failure, including a network error, is only printed. In that case result stays
            // empty and an empty string is logged.
            result = HttpHandler.removeUserPackage(UrlHandler.url("users/remove-package"), Helper.getLoggedInUserId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        Log.i("remove package result=", result);
    }
}
