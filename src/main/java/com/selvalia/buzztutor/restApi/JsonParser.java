/*
 * Turns a JSON array of objects into data: parse collects each object's "id" as an integer, and
 * checkJsonEmpty reports whether the array holds any object.
 */
package com.selvalia.buzztutor.restApi;

import android.util.Log;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JsonParser {

    /**
     * Shared by every parse call on this instance and never cleared, so a second call returns the
     * ids from the first call too.
     */
    ArrayList<Integer> dataList = new ArrayList<>();

    public ArrayList<Integer> parse(String str) {
        String id;
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonArray.get(i);
                id  = jsonobject.optString("id");
                Log.i("jsonobjectprinted",""+id);

                // A missing or non-numeric id makes parseInt throw NumberFormatException, which
                // the JSONException handler below does not catch.
                dataList.add(Integer.parseInt(id));

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return dataList;
    }

    public static boolean checkJsonEmpty(String str){
        String id;
       Boolean status = false;
        try {
            JSONArray jsonArray = new JSONArray(str);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonArray.get(i);
                id  = jsonobject.optString("id");

             // optString gives an empty string rather than null for a missing key, so the first
             // object element makes the result true; invalid JSON or an empty array leaves it
             // false.
             if(id != null){
                 status = true;
                 Log.i("jsonisnotempty","jsonisnotempty");
                 break;
             }

            }
        } catch (JSONException e) {
            e.printStackTrace();

        }

        return status;
    }
}
