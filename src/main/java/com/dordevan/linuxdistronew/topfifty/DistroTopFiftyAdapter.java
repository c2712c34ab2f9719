/*
 * Turns a list of top-fifty models into rows that show only each model's title, reusing a recycled
 * row view whenever the list passes one in.
 */
package com.dordevan.linuxdistronew.topfifty;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dordevan.linuxdistronew.R;

import java.util.ArrayList;

/**
 * Resource 0 is passed because getView inflates rowtopfiftylayout itself.
 */
public class DistroTopFiftyAdapter extends ArrayAdapter<DistroTopFiftyModel> {

    public DistroTopFiftyAdapter(Context context, ArrayList<DistroTopFiftyModel> distros) {
        super(context, 0, distros);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DistroTopFiftyModel distro = getItem(position);
        // A row is inflated only when no recycled view is given; the title is set on every call,
        // so a reused row never keeps the previous distro's name.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.rowtopfiftylayout, parent, false);
        }
        TextView title = convertView.findViewById(R.id.title);
        title.setText(distro.getTitle());
        return convertView;
    }
}
