/*
 * Lists teams as rows of a crest image and a team name, picking the image from a fixed map keyed
 * by the team's short name. Each row is tagged with the team id and given the single click
 * listener passed in, so the listener receives a view whose tag names the tapped team. Rows are
 * recycled when the list offers one, and the image is cleared when the lookup fails, so a reused
 * row never shows a stale crest.
 */
package com.braletor.iplapp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.braletor.iplapp.R;
import com.braletor.iplapp.Utils.AppUtils;
import com.braletor.iplapp.model.Team;

import java.util.HashMap;
import java.util.List;

public class TeamAdapter extends ArrayAdapter<Team> {
    String tag = TeamAdapter.class.getName();
    Context context;
    /**
     * Short names map to drawable resource ids, and "DEF" shares the drawable used for "KKR". A
     * short name that is not in the map gets no image.
     */
    HashMap<String, Integer> teamIcons = new HashMap<>();
    LayoutInflater inflater;
    View.OnClickListener clickListener;

    public TeamAdapter(Context context, int textViewResourceId,
                       List<Team> items, View.OnClickListener clickListener) {
        super(context, textViewResourceId, items);
        this.context = context;
        inflater = (LayoutInflater) context.
                getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.clickListener = clickListener;

        AppUtils.logVerbose(tag, "Dev list size[" + items.size() + "]");
        teamIcons.put("CSK", R.drawable.chennai);
        teamIcons.put("DC", R.drawable.delhi);
        teamIcons.put("KIXP", R.drawable.punjab);
        teamIcons.put("KKR", R.drawable.kolkata);
        teamIcons.put("MI", R.drawable.mumbai);
        teamIcons.put("RR", R.drawable.rajasthan);
        teamIcons.put("RCB", R.drawable.bangalore);
        teamIcons.put("SH", R.drawable.hydrabad);
        teamIcons.put("DEF", R.drawable.kolkata);
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            v = inflater.inflate(R.layout.table_single_row, null);
        }

        AppUtils.logVerbose(tag, "Dev position[" + position + "]icon["
                + getItem(position).getShortName() + "]");

        // A short name with no entry makes get return null, which throws when unboxed. The catch
        // logs it and clears the flag, so a recycled row shows no other team's image.
        ImageView flag = v.findViewById(R.id.flag);
        try {
            flag.setImageDrawable(context.getResources().getDrawable(teamIcons.get(
                    getItem(position).getShortName())));
        } catch (Exception e) {
            AppUtils.logError(tag, "Dev error[" + e.getMessage() + "]");
            flag.setImageDrawable(null);
        }

        TextView teamName = v.findViewById(R.id.country);
        teamName.setText(getItem(position).getTeamName());

        // Setting the tag and the listener on every call keeps a recycled row from reporting the
        // team it showed before.
        v.setTag(getItem(position).getId());
        v.setOnClickListener(clickListener);

        return v;
    }

}
