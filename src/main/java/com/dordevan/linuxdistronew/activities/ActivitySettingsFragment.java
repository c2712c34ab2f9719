package com.dordevan.linuxdistronew.activities;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordevan.linuxdistronew.R;

/**
 * The settings page; the app reads no setting yet, so it holds none.
 */
public class ActivitySettingsFragment extends Fragment {

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
        @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.layout_fragment_settings, container, false);
    }
}
