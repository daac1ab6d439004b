/*
 * Binds each PlaylistInfo to a playlist_row: title, link, and an icon chosen by type. Taps and
 * long taps go through small listener objects that carry the bound position and read this
 * adapter's listener fields when fired, so the listeners can be set at any time. The adapter keeps
 * the list it was given, not a copy made here, so removeItem changes the caller's list too.
 */
package com.ellelio.simpleiptv;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.AlexAlexief.iptv.R;
import com.ellelio.simpleiptv.model.PlaylistInfo;

import java.util.List;

/**
 * Shows the fragment's own playlist list; changes to that list show here after a notify.
 */
public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistViewHolder> {

    private Context context;
    private List<PlaylistInfo> playlists;
    ItemClickListener onItemClickListener;
    ItemLongClickListener onItemLongClickListener;

    public PlaylistAdapter(Context context, List<PlaylistInfo> playlists) {
        this.context = context;
        this.playlists = playlists;
    }

    public void setOnItemClickListener(ItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(ItemLongClickListener listener) {
        onItemLongClickListener = listener;
    }

    @Override
    public PlaylistViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.playlist_row, parent, false);
        return new PlaylistViewHolder(view);
    }

    @Override
    public void onBindViewHolder(PlaylistViewHolder holder, int position) {
        holder.titleView.setText(getTitle(position));
        holder.linkView.setText(getLink(position));
        // Only the exact type "file" gets the file icon; every other type gets the link icon, and
        // the type must not be null.
        holder.iconView.setImageResource(getType(position).equals("file") ? R.drawable.open_file_icon : R.drawable.add_url_icon);
        // The position is fixed at bind time; removeItem rebinds every row, which keeps these
        // stored positions in step with the list.
        holder.itemView.setOnClickListener(new AdapterClickListener(this, position));
        holder.itemView.setOnLongClickListener(new AdapterLongClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        return playlists.size();
    }

    /**
     * The position must be within the list, or get throws IndexOutOfBoundsException; the same
     * holds for getLink and getType.
     */
    public String getTitle(int position) {
        return playlists.get(position).getTitle();
    }

    public String getLink(int position) {
        return playlists.get(position).getLink();
    }

    public String getType(int position) {
        return playlists.get(position).getType();
    }

    public void removeItem(int position) {
        playlists.remove(position);
        // Every row is bound again, so the rows after the removed one get their new positions.
        notifyDataSetChanged();
    }
}
