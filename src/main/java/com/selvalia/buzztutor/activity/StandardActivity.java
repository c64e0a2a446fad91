/*
 * Lists the standards cached as a JSON array string under "standard" in StandardPrefsFile, reusing
 * the board list layout and adapter. getDataSet turns each array element into a Board row. A tap
 * turns the row back into a Standard, saves it as JSON under "standardObj" in
 * UserSelectedStandardPrefsFile and opens AllPackageActivity, with this screen staying open
 * beneath it.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.adapter.BoardAdapter;
import com.selvalia.buzztutor.model.Board;
import com.selvalia.buzztutor.model.Standard;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the standards cached under "StandardPrefsFile" and stores the tapped one for
 * AllPackageActivity.
 */
public class StandardActivity extends AppCompatActivity {
    private RecyclerView mRecyclerView;
    private BoardAdapter mAdapter;
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_board);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_select_standard));
        mRecyclerView = (RecyclerView) findViewById(R.id.board_recycler_view);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Standards have the same id and name as boards, so the board rows show them.
        final ArrayList<Board> standards = getDataSet();
        // The adapter and the listener share the same list, so a clicked position indexes the row
        // that was shown.
        mAdapter = new BoardAdapter(standards);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BoardAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                Board row = standards.get(position);
                // AllPackageActivity is started without extras, so this saved entry is the only
                // hand-off to it in this code.
                SharedPreferences.Editor editor = getSharedPreferences("UserSelectedStandardPrefsFile", MODE_PRIVATE).edit();
                editor.putString("standardObj", new Gson().toJson(new Standard(row.getId(), row.getName())));
                // commit writes before returning, so the next screen finds the selection.
                editor.commit();
                startActivity(new Intent(StandardActivity.this, AllPackageActivity.class));
            }
        });
    }

    private ArrayList<Board> getDataSet() {
        ArrayList<Board> results = new ArrayList<Board>();
        // May be null when nothing has been cached.
        String jsonString = getSharedPreferences("StandardPrefsFile", MODE_PRIVATE).getString("standard", null);
        try {
            JSONArray jsonArray = new JSONArray(jsonString);
            // Each element must be a JSON object; optString gives "" for a missing id or name.
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = jsonArray.getJSONObject(i);
                results.add(new Board(jsonobject.optString("id"), jsonobject.optString("name")));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return results;
    }
}
