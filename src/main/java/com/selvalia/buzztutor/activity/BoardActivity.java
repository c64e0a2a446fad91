/*
 * Lists the boards kept as a JSON array in shared preferences under "board" and records the one
 * the user taps. onCreate builds the list and reads an optional "activityName" extra. onResume
 * attaches the click listener, which saves the chosen board as Gson JSON under "boardObj", the
 * value AllPackageActivity reads later. It then opens StandardActivity, or NoInternetActivity when
 * there is no connection.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.adapter.BoardAdapter;
import com.selvalia.buzztutor.model.Board;
import com.selvalia.buzztutor.utils.InternetConnection;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BoardActivity extends AppCompatActivity {
    private static String LOG_TAG = "CardViewActivity";
    String activityName;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    private RecyclerView.LayoutManager mLayoutManager;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_select_board));
        mRecyclerView = (RecyclerView) findViewById(R.id.board_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);
        // The adapter must exist here because onResume, which always runs after onCreate, casts it
        // to attach the click listener.
        mAdapter = new BoardAdapter(getDataSet());
        mRecyclerView.setAdapter(mAdapter);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            activityName = extras.getString("activityName");
        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        ((BoardAdapter) mAdapter).setOnItemClickListener(new BoardAdapter
                .MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Log.e("heiio", "hello");
                // Re-reads and re-parses the stored JSON on every tap; the position matches
                // because the adapter's list came from the same preference value.
                Board currentObj = getDataSet().get(position);
                SharedPreferences.Editor editor = getSharedPreferences("UserSelectedBoardPrefsFile", MODE_PRIVATE).edit();
                Gson gson = new Gson();
                String json = gson.toJson(currentObj);
                editor.putString("boardObj", json);
                // commit writes synchronously, so the board is saved before the next screen can
                // read it.
                editor.commit();

                if (!InternetConnection.checkConnection(getApplicationContext())) {
                    Intent intent = new Intent(getApplicationContext(), NoInternetActivity.class);
                    intent.putExtra("actitvityName", "com.selvalia.buzztutor.activity.SplashActivity");
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(BoardActivity.this, StandardActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    /**
     * Missing id or name fields become empty strings through optString; on a parse error the rows
     * built so far, possibly none, are returned.
     */
    private ArrayList<Board> getDataSet() {
        ArrayList<Board> results = new ArrayList<Board>();
        String jsonString = getApplicationContext().getSharedPreferences("BoardPrefsFile", MODE_PRIVATE).getString("board", null);

        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject jsonobject = (JSONObject) jsonArray.get(i);
                String id = jsonobject.optString("id");
                String name = jsonobject.optString("name");
                Board obj = new Board(id, name);
                results.add(i, obj);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return results;
    }
}
