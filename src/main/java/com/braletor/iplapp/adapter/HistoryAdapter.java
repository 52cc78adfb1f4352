/*
 * Fills one list row per season summary from a list of MatchSummary items. It reuses a recycled
 * row when the list passes one and inflates the history row layout otherwise. Every field on the
 * row is rewritten on each call, so a recycled row never keeps values from its previous item. The
 * inflater is fetched once in the constructor and shared by all calls to getView.
 */
package com.braletor.iplapp.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.braletor.iplapp.R;
import com.braletor.iplapp.model.MatchSummary;

import java.util.List;

public class HistoryAdapter extends ArrayAdapter<MatchSummary> {

    LayoutInflater inflater;

    public HistoryAdapter(Context context, int textViewResourceId, List<MatchSummary> items) {
        super(context, textViewResourceId, items);
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            v = inflater.inflate(R.layout.history_single_row, null);
        }

        MatchSummary info = getItem(position);
        TextView year = v.findViewById(R.id.match_year);
        year.setText(info.getYear() + " ");

        // Initials of the winning team, e.g. "Mumbai Indians" -> "MI"
        String winner = info.getWinner();
        // Splitting on a single space means every piece must be non-empty, since charAt(0) is read
        // from each one; a leading or doubled space in the name would produce an empty piece.
        String[] winnerArr = winner.split(" ");
        StringBuilder winnerAbbr = new StringBuilder();
        for (String aWinnerArr : winnerArr) {
            winnerAbbr.append(aWinnerArr.charAt(0));
        }

        TextView winMargin = v.findViewById(R.id.win_margin);
        // The abbreviation and the margin are joined by one space, so winner "Mumbai Indians" with
        // margin text X shows "MI X".
        winMargin.setText(winnerAbbr.toString() + " " + info.getWinMargin());

        TextView win = v.findViewById(R.id.first_team);
        win.setText(info.getWinner());

        TextView winCap = v.findViewById(R.id.first_team_captain);
        winCap.setText("Cap: " + info.getWinCaptain());

        TextView winScore = v.findViewById(R.id.first_team_score);
        winScore.setText(info.getWinnerScore());

        TextView runner = v.findViewById(R.id.second_team);
        runner.setText(info.getRunnerup());

        TextView runnerCap = v.findViewById(R.id.second_team_captain);
        runnerCap.setText("Cap: " + info.getRunnerupCaptain());

        TextView runnerScore = v.findViewById(R.id.second_team_score);
        runnerScore.setText(info.getRunnerScore());

        TextView bestBatsman = v.findViewById(R.id.bbatsman);
        bestBatsman.setText(info.getBbatsman());

        TextView bestBowler = v.findViewById(R.id.bbowler);
        bestBowler.setText(info.getBbowler());

        TextView pos = v.findViewById(R.id.pos);
        pos.setSelected(true);
        // Html.fromHtml turns the b tag into bold and each &nbsp; into a non-breaking space. Plain
        // spaces would be collapsed by the HTML parsing, so only the entities keep the padding on
        // both sides of the name.
        pos.setText(Html.fromHtml("&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;Player of the Series : <b>" + info.getPos() + "</b>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;"));

        TextView venue = v.findViewById(R.id.venue);
        venue.setText(info.getVenue());

        return v;
    }

}
