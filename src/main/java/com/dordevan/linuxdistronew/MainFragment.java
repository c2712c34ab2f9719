package com.dordevan.linuxdistronew;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

/**
 * Shows the ViewPager of the main screen; the subclass fills it in setUpViewPager.
 */
public abstract class MainFragment extends AppCompatActivity {

    @Override protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_main_fragment);
        setUpViewPager(findViewById(R.id.viewpager));
    }

    public abstract void setUpViewPager(ViewPager viewPager);
}
