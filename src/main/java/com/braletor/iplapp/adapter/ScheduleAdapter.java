/*
 * Renders one row per Fixture: date, time, both teams, type, venue and a running match number,
 * plus a result line shown only when the fixture carries one. Recycled rows are reused when
 * offered, so each field is rewritten on every call, including the result view's visibility.
 */
package com.braletor.iplapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.braletor.iplapp.R;
import com.braletor.iplapp.model.Fixture;

import java.util.List;

public class ScheduleAdapter extends ArrayAdapter<Fixture> {

    LayoutInflater inflater;

    public ScheduleAdapter(Context context, int textViewResourceId, List<Fixture> items) {
        super(context, textViewResourceId, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            v = inflater.inflate(R.layout.schedule_single_row, null);
        }

        Fixture fx = getItem(position);
        TextView date = v.findViewById(R.id.match_date);
        date.setText(fx.getDate() + " ");

        TextView time = v.findViewById(R.id.match_time);
        time.setText(fx.getTime());

        TextView matchCount = v.findViewById(R.id.match_count);
        // The match number is the 1-based list position, so position 4 shows "5"; it follows the
        // list order, not any field of the fixture.
        matchCount.setText(String.valueOf(position + 1));

        TextView team1 = v.findViewById(R.id.first_team);
        team1.setText(fx.getFirstTeam());

        TextView team2 = v.findViewById(R.id.second_team);
        team2.setText(fx.getSecondTeam());

        TextView matchType = v.findViewById(R.id.match_type);
        matchType.setText(fx.getType());

        TextView venue = v.findViewById(R.id.venue);
        venue.setText(fx.getVenue());


        TextView result = v.findViewById(R.id.pos);
        // An empty result hides the view with GONE, which also frees its space. The else branch
        // restores VISIBLE because a recycled row may arrive hidden. Result must be non-null,
        // since equals is called on it.
        if (fx.getResult().equals("")) {
            result.setVisibility(View.GONE);
        } else {
            result.setVisibility(View.VISIBLE);
            result.setText(fx.getResult());
        }

        return v;
    }

}
