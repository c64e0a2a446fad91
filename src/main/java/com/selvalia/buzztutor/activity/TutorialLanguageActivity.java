/*
 * Lists the video versions of a tutorial, one row per language, and opens the chosen one for
 * playback. onCreate reads the tutorial JSON and a language list from shared preferences and
 * builds the adapter from them, or builds a placeholder row when no tutorial is stored. onResume
 * then attaches the click handler. A tap rebuilds the same list to find the tapped Tutorial, saves
 * it as JSON, and starts TutorialYoutubeActivity with its video URL, or NoInternetActivity when
 * offline.
 */
package com.selvalia.buzztutor.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.google.gson.Gson;
import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.adapter.TutorialLanguageAdapter;
import com.selvalia.buzztutor.dialog.SpinnerDialog;
import com.selvalia.buzztutor.model.Tutorial;
import com.selvalia.buzztutor.utils.Helper;
import com.selvalia.buzztutor.utils.InternetConnection;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TutorialLanguageActivity extends AppCompatActivity {
    private static String LOG_TAG = "CardViewActivity";
    SpinnerDialog myInstance;
    FragmentManager fm;
    private Toolbar mToolbar;
    private RecyclerView.LayoutManager mLayoutManager;
    private RecyclerView mRecyclerView;
    private RecyclerView.Adapter mAdapter;
    /**
     * Raw JSON read in onCreate, kept as fields so the click handler can rebuild the list the
     * adapter shows; a null tutorialString marks the placeholder case.
     */
    String tutorialString;
    String languageString;
    private String userPackage;


    @Override
    public void onBackPressed() {
        // super is not called, so this screen is not finished; LevelActivity is simply started on
        // top of it.
        Intent i = new Intent(this, LevelActivity.class);
        startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tutorial_language);
        mToolbar = (Toolbar) findViewById(R.id.toolbar); // Attaching the layout to the toolbar object
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_tutorial_language));

        //get tutorial
        SharedPreferences tutorialJSONSharedPreferences = getSharedPreferences("TutorialPrefsFile", getApplicationContext().MODE_PRIVATE);
        tutorialString = tutorialJSONSharedPreferences.getString("tutorial", null);

        //get language
        SharedPreferences languageJSONSharedPreferences = getSharedPreferences("LanguagePrefsFile", getApplicationContext().MODE_PRIVATE);
        languageString = languageJSONSharedPreferences.getString("allLanguage", null);

        mRecyclerView = (RecyclerView) findViewById(R.id.tutorial_language_recycler_view);
        mRecyclerView.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        mRecyclerView.setLayoutManager(mLayoutManager);

        // With no stored tutorial the list shows one placeholder row, and the click handler checks
        // the same null to ignore taps on it.
        if (tutorialString == null) {
            mAdapter = new TutorialLanguageAdapter(getEmptyDataSet());
        } else {
            mAdapter = new TutorialLanguageAdapter(getDataSet(tutorialString, languageString));
        }

        mRecyclerView.setAdapter(mAdapter);
    }


    @Override
    protected void onResume() {
        super.onResume();

        ((TutorialLanguageAdapter) mAdapter).setOnItemClickListener(new TutorialLanguageAdapter.MyClickListener() {
            @Override
            public void onItemClick(int position, View v) {
                if (tutorialString != null) { //clicked on tutorial intent tutorial map url


                    // getDataSet is rerun on the same stored strings, giving the adapter's order,
                    // so position picks the tapped row.
                    Tutorial userSelectedTutorial = getDataSet(tutorialString, languageString).get(position);

                    Gson gson = new Gson();
                    String userTutorialJSON = gson.toJson(userSelectedTutorial);

                    //save tutorial which user have selected
                    SharedPreferences.Editor prefsEditor = getSharedPreferences("UserSelectedTutorialPrefsFile", getApplicationContext().MODE_PRIVATE).edit();
                    // Stores the whole serialized Tutorial, not just its id, under this key;
                    // commit writes synchronously before any navigation.
                    prefsEditor.putString("userSelectedTutorialId", userTutorialJSON);
                    prefsEditor.commit();

                    if (!InternetConnection.checkConnection(getApplicationContext())) {
                        Intent i = new Intent(getApplicationContext(), NoInternetActivity.class);
                        i.putExtra("actitvityName", "com.selvalia.buzztutor.activity.TestEvaluationCorrectAnswerActivity");
                        startActivity(i);
                    } else {
                        // Online: the video URL travels in the video extra, and this screen
                        // finishes, unlike the offline branch, which leaves it open.
                        Intent intent = new Intent(TutorialLanguageActivity.this, TutorialYoutubeActivity.class);
                        intent.putExtra("video", userSelectedTutorial.getVideo_url());
                        startActivity(intent);
                        finish();
                    }
                }
            }
        });
    }

    /**
     * Placeholder with a null video URL, shown only when no tutorial JSON is stored.
     */
    private ArrayList<Tutorial> getEmptyDataSet() {
        ArrayList<Tutorial> tutorialList = new ArrayList<>();

        Tutorial obj = new Tutorial("No video exists", "No video exists", null);
        tutorialList.add(0, obj);

        return tutorialList;
    }


    /**
     * Joins each tutorial to its language name. Helper.convertToHashMap turns the language string
     * into a map, read here as id to name. Map keys are unique, so each tutorial yields at most
     * one row, and a tutorial whose language_id has no key is dropped, so list positions can
     * differ from array positions.
     */
    private ArrayList<Tutorial> getDataSet(String tutorial, String language) {

        Map<String, String> languageMap = Helper.convertToHashMap(language);
        ArrayList<Tutorial> tutorialList = new ArrayList<>();

        JSONArray jsonArray = null;
        try {
            jsonArray = new JSONArray(tutorial);

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonobject = (JSONObject) jsonArray.get(i);

                String tutorialLangaugeId = jsonobject.optString("language_id").toString();
                String tutorialId = jsonobject.optString("id").toString();
                String tutorialVideoUrl = jsonobject.optString("video_url").toString();

                // Example: tutorial {id 7, language_id 2, video_url u} with map {2: French} gives
                // Tutorial(7, French, u); with no key 2 the tutorial is skipped.
                for (Map.Entry<String, String> pair : languageMap.entrySet()) {
                    String languageId = pair.getKey();
                    String languageName = pair.getValue();

                    if (tutorialLangaugeId.equals(languageId)) {
                        Tutorial obj = new Tutorial(tutorialId, languageName, tutorialVideoUrl);
                        tutorialList.add(obj);
                    }
                }
            }
        } catch (JSONException e) {
            // On malformed JSON the rows built so far are returned; the adapter and the click
            // handler both rebuild from the same strings, so they see the same shortened list.
            e.printStackTrace();
        }

        return tutorialList;
    }
}
