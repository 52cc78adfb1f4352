/*
 * Shows one row per Player, with a numbered name and the country in parentheses, and inflates the
 * player row layout only when the list hands over no recycled view.
 */
package com.braletor.iplapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.braletor.iplapp.R;
import com.braletor.iplapp.model.Player;

import java.util.ArrayList;

public class PlayerAdapter extends ArrayAdapter<Player> {

    LayoutInflater inflater;

    public PlayerAdapter(Context context, int textViewResourceId,
                         ArrayList<Player> items) {
        super(context, textViewResourceId, items);
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            v = inflater.inflate(R.layout.player_single_row, null);
        }

        TextView player = v.findViewById(R.id.player);
        // Numbering comes from the list position, not from the player data, so position 0 shows
        // "1. " before the name, and reordering the list renumbers the rows.
        player.setText((position + 1) + ". " + getItem(position).getName());

        TextView country = v.findViewById(R.id.country);
        country.setText("(" + getItem(position).getCountry() + ")");

        return v;
    }

}
