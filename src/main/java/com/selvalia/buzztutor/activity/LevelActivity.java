/*
 * Shows the three level fragments of a topic as swipeable tabs under a toolbar. A
 * FragmentPagerAdapter serves fixed arrays of fragments and tab titles, and the tab strip is bound
 * to the pager. The optional string extra "practiceTabIndex" selects the starting tab.
 */
package com.selvalia.buzztutor.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;

import com.selvalia.buzztutor.R;
import com.selvalia.buzztutor.constant.GlobalConstant;
import com.selvalia.buzztutor.fragment.LevelOneFragment;
import com.selvalia.buzztutor.fragment.LevelThreeFragment;
import com.selvalia.buzztutor.fragment.LevelTwoFragment;

/**
 * The three levels of the chosen topic as tabs. The extra "practiceTabIndex" names the tab to
 * open, as a string.
 */
public class LevelActivity extends AppCompatActivity {
    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level);
        mToolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.title_level));

        // Positions 0 to 2 index both arrays, so the two arrays must keep the same length and
        // order.
        final Fragment[] levels = {new LevelOneFragment(), new LevelTwoFragment(), new LevelThreeFragment()};
        final String[] titles = {GlobalConstant.LEVEL_TEXT_1, GlobalConstant.LEVEL_TEXT_2, GlobalConstant.LEVEL_TEXT_3};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Returns the instances created in onCreate rather than building new ones per
                // call.
                return levels[position];
            }

            @Override
            public int getCount() {
                return levels.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        String tabIndex = getIntent().getStringExtra("practiceTabIndex");
        if (tabIndex != null) {
            // The extra is parsed as a decimal number, so "2" opens the third level. A non-numeric
            // value makes Integer.parseInt throw NumberFormatException.
            viewPager.setCurrentItem(Integer.parseInt(tabIndex));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
