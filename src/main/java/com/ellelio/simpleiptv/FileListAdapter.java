/*
 * Binds each OpenFileInfo to a file_row view, showing its name and, when showFolder is set, its
 * parent folder path. Each bind attaches a new FileClickListener that reads the callback field
 * only when tapped, so setOnItemClickListener may be called before or after rows appear.
 */
package com.ellelio.simpleiptv;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import com.AlexAlexief.iptv.R;
import com.ellelio.simpleiptv.model.OpenFileInfo;

import java.util.List;

/**
 * Lists found files by name and folder; a tap hands the row to the callback.
 */
public class FileListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<OpenFileInfo> files;
    private boolean showFolder;
    OpenFileCallback callback;

    public FileListAdapter(Context context, List<OpenFileInfo> files, boolean showFolder) {
        this.context = context;
        this.files = files;
        this.showFolder = showFolder;
    }

    public void setOnItemClickListener(OpenFileCallback callback) {
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass is made; its text
        // views are looked up by id on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(R.layout.file_row, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Both text views are set on every bind, null clearing the folder, so a recycled row keeps
        // nothing from the file it showed before.
        OpenFileInfo file = files.get(position);
        ((TextView) holder.itemView.findViewById(R.id.file_name)).setText(file.getFile().getName());
        ((TextView) holder.itemView.findViewById(R.id.file_folder)).setText(showFolder ? file.getFile().getParent() : null);
        // The listener is replaced on each bind so a recycled row reports its current file.
        holder.itemView.setOnClickListener(new FileClickListener(this, file));
    }

    @Override
    public int getItemCount() {
        return files.size();
    }
}
