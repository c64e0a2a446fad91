/*
 * Posts one Order to "orders/save-data" on a background thread and only logs the outcome; nothing
 * is cached and no screen is opened. The order is fixed at construction, so each save needs a new
 * task.
 */
package com.selvalia.buzztutor.asyncTask;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.selvalia.buzztutor.model.Order;
import com.selvalia.buzztutor.restApi.HttpHandler;
import com.selvalia.buzztutor.restApi.UrlHandler;

/**
 * Save an order
 */
public class OrderTask extends AsyncTask<String, String, String> {
    /*
     *
     * constructor to take context*/
    Context context;
    Order order;
    public OrderTask(Context c, Order order) {

        this.context = c;
        this.order=order;
    }

    @Override
    protected void onPreExecute(){

    }
    @Override
    protected String doInBackground(String ... params) {
        String result = "";
        try
        {
            result= HttpHandler.saveOrder(UrlHandler.url("orders/save-data"), order);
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
        Log.d("order result=", result);
        // This line is logged on every run, whatever result holds, including the empty string left
        // when the request throws.
        Log.d("Order saved successfully", "Order saved successfully");
    }
}
