/*
 * Holds one channel cell for the RecyclerView, looking up its logo image and name text once at
 * construction so binding can reuse them without searching the view tree again.
 */
package com.ellelio.simpleiptv;

import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.AlexAlexief.iptv.R;

public class ChannelViewHolder extends RecyclerView.ViewHolder {
    protected TextView nameView;
    protected ImageView logoView;

    public ChannelViewHolder(View itemView) {
        super(itemView);
        logoView = (ImageView) itemView.findViewById(R.id.channels_logo);
        nameView = (TextView) itemView.findViewById(R.id.channels_name);
    }
}
