/*
 * Fetches order details for the logged-in user from "orders/order-detail" and caches the response
 * under "orderDetailString" in the private file "orderDetailPrefs". The user id is read through
 * Helper inside doInBackground, so it is taken on the worker thread when the request runs rather
 * than when the task is built. An empty string, which is what a thrown request leaves, skips the
 * write in onPostExecute.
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
 * Get Order Detail details
 */

public class OrderDetailTask extends AsyncTask<String, String, String> {
    /*
     *
     * constructor to take context*/
    Context context;
    public OrderDetailTask(Context c) {

        this.context = c;
    }

    @Override
    protected void onPreExecute(){

    }
    @Override
    protected String doInBackground(String ... params) {
        // Empty default: a thrown request leaves any earlier "orderDetailString" as it was.
        String orderDetailString = "";
        try {
         orderDetailString = HttpHandler.getOrderDetail(UrlHandler.url("orders/order-detail"), Helper.getLoggedInUserId(context));
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        return orderDetailString;
    }
    @Override
    protected void onPostExecute(String orderDetailResult)
    {
        Log.i("order detail string=", orderDetailResult);
        if (orderDetailResult.isEmpty()) {
            return;
        }
        try
        {
            final String PREFS_NAME = "orderDetailPrefs";
            // Mode 0 is Context.MODE_PRIVATE, so only this app can read the stored details.
            SharedPreferences sharedPrefs = context.getSharedPreferences(PREFS_NAME, 0);
            SharedPreferences.Editor editor = sharedPrefs.edit();
            editor.putString("orderDetailString", orderDetailResult);
            editor.commit();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
    }

}
