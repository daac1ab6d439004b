/*
 * Shows a list of ChannelsInfo entries in RecyclerView rows, using a row layout chosen by the
 * caller, with each channel's name and logo. Logos load through Picasso with a rounded letter tile
 * as the placeholder. A click on a row passes through a ChannelClickListener to whatever
 * ChannelSelectListener was set on the adapter. The adapter reads the list it was given directly,
 * so the list's current contents decide the item count and every bound row.
 */
package com.ellelio.simpleiptv;

import android.content.Context;
import android.preference.PreferenceManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.amulyakhare.textdrawable.TextDrawable;
import com.amulyakhare.textdrawable.util.ColorGenerator;
import com.ellelio.simpleiptv.model.ChannelsInfo;
import com.squareup.picasso.Picasso;

import java.util.List;

public class ChannelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<ChannelsInfo> channels;
    private int layoutId;
    /**
     * Picks a palette colour from the name, so one channel name gets the same tile colour on every
     * bind.
     */
    private ColorGenerator colors = ColorGenerator.MATERIAL;
    /**
     * Package-private so ChannelClickListener can read it when a click happens; it may stay null.
     */
    ChannelSelectListener listener;


    /**
     * The list is kept by reference, so later changes the caller makes to it are what getItemCount
     * and binding see.
     */
    public ChannelAdapter(Context context, List<ChannelsInfo> channels, int layoutId) {
        this.context = context;
        this.channels = channels;
        this.layoutId = layoutId;
    }

    public void setChannelSelectListener(ChannelSelectListener listener) {
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because the RecyclerView attaches the row itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        return new ChannelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ChannelViewHolder) {
            ChannelViewHolder channelViewHolder = (ChannelViewHolder) holder;
            ChannelsInfo channelsInfo = channels.get(position);

            String channelLogo = channelsInfo.getLogo();
            // The tile shows the first character of the name on a square with corner radius 8, so
            // the name must not be empty.
            TextDrawable textDrawable = TextDrawable.builder().buildRoundRect(
                    String.valueOf(channelsInfo.getName().charAt(0)), colors.getColor(channelsInfo.getName()), 8);

            // The setting is read on every bind, so a change shows as rows are rebound; with it
            // on, number 5 and name News show as "5. News".
            if (PreferenceManager.getDefaultSharedPreferences(context).getBoolean("preferencesShowChannelNumbersKey", false)) {
                channelViewHolder.nameView.setText(channelsInfo.getTvgNum() + ". " + channelsInfo.getName());

            } else {
                channelViewHolder.nameView.setText(channelsInfo.getName());
            }
            Picasso.with(context).load(channelLogo).placeholder(textDrawable).into(channelViewHolder.logoView);
            // A new listener is made on each bind, so a recycled row always carries the channel
            // for its current position.
            channelViewHolder.itemView.setOnClickListener(new ChannelClickListener(this, channelsInfo));
        }
    }

    @Override
    public int getItemCount() {
        return channels.size();
    }
}
