/*
 * Draws the points table with one Standing per row. Rows above a fixed cut-off get a different
 * background from the rest, and a positive net run rate is shown with an explicit plus sign.
 */
package com.braletor.iplapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.braletor.iplapp.R;
import com.braletor.iplapp.model.Standing;

import java.util.List;

public class StandingsAdapter extends ArrayAdapter<Standing> {
    Context context;
    LayoutInflater inflater;

    public StandingsAdapter(Context context, int resource, List<Standing> items) {
        super(context, resource, items);
        this.context = context;
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            v = inflater.inflate(R.layout.tally_child_layout, null);
        }

        Standing ft = getItem(position);

        // The top four rows get a highlighted background
        if (position < 4) {
            v.setBackgroundColor(context.getResources().getColor(R.color.transparent_bg_selected));
        } else {
            v.setBackgroundColor(context.getResources().getColor(R.color.transparent_bg_out));
        }

        TextView teamName = v.findViewById(R.id.team_name);
        teamName.setText(ft.getTeam());

        TextView matchPlayed = v.findViewById(R.id.match_played);
        matchPlayed.setText(ft.getMatchPlayed());

        TextView matchWin = v.findViewById(R.id.match_win);
        matchWin.setText(ft.getWinCount());

        TextView matchLoss = v.findViewById(R.id.match_loss);
        matchLoss.setText(ft.getLossCount());

        TextView nrr = v.findViewById(R.id.nrr);
        // Parsing only decides the sign: "0.45" shows "+0.45", while "-0.2" and "0" stay as given,
        // since neither is above zero. The text must parse as a float, or parseFloat throws.
        nrr.setText(Float.parseFloat(ft.getNetRunRate()) > 0 ? "+" + ft.getNetRunRate() : ft.getNetRunRate());

        TextView totalPoints = v.findViewById(R.id.total_points);
        totalPoints.setText(ft.getPoints());

        return v;
    }

}
