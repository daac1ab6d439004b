/*
 * Row holder for the playlist RecyclerView; it looks up the title, link and icon views once so
 * each bind can reuse them.
 */
package com.ellelio.simpleiptv;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.AlexAlexief.iptv.R;

public class PlaylistViewHolder extends RecyclerView.ViewHolder {

    protected TextView titleView;
    protected TextView linkView;
    protected ImageView iconView;

    public PlaylistViewHolder(View itemView) {
        super(itemView);
        // The item layout must contain these three ids; if an id is missing the field stays null.
        titleView = (TextView) itemView.findViewById(R.id.playlist_title);
        linkView = (TextView) itemView.findViewById(R.id.playlist_link);
        iconView = (ImageView) itemView.findViewById(R.id.playlist_icon);
    }
}
