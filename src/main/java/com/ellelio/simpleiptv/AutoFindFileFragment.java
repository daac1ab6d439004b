/*
 * Lists .m3u files found beneath a root directory and hands a picked file's path to the host
 * activity. newInstance stores the root in the argument bundle under "key_root_dir", and
 * getRootDirectory reads it back under that key. onActivityCreated prepares an empty foundFiles
 * list and the layout manager, then starts FindPlaylistsTask with the root. scanDirectory collects
 * matches into foundFiles, while showFiles and showNoFilesError present a result, with
 * OpenFileListener handling row taps. onAttach requires the host context to implement
 * OnItemSelectedListener.
 */
package com.ellelio.simpleiptv;

import android.content.Context;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.AlexAlexief.iptv.R;
import com.ellelio.simpleiptv.model.OpenFileInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AutoFindFileFragment extends Fragment {

    RecyclerView recyclerView;
    RecyclerView.LayoutManager layoutManager;
    FileListAdapter adapter;
    List<OpenFileInfo> foundFiles;
    OnItemSelectedListener listener;
    ProgressBar progressBar;
    TextView errorText;

    /**
     * Keeping the root in the arguments means the fragment gets it back after Android re-creates
     * it.
     */
    public static AutoFindFileFragment newInstance(String rootDirectory) {
        Bundle args = new Bundle();
        args.putString("key_root_dir", rootDirectory);
        AutoFindFileFragment fragment = new AutoFindFileFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Checks the host contract on attach, so a host without OnItemSelectedListener fails right
        // away, with a message naming the context.
        try {
            listener = (OnItemSelectedListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString()
                    + " must implement OnItemSelectedListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_auto_find_file, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recycler_found_file_list);
        progressBar = (ProgressBar) view.findViewById(R.id.progressBar);
        errorText = (TextView) view.findViewById(R.id.error_find_file);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupList runs first so foundFiles and the layout manager exist before the search task
        // starts.
        setupList();
        FindPlaylistsTask findPlaylistsTask = new FindPlaylistsTask(this);
        findPlaylistsTask.execute(getRootDirectory());
    }

    private void setupList() {
        foundFiles = new ArrayList<>();
        layoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(layoutManager);
    }

    private String getRootDirectory() {
        return getArguments().getString("key_root_dir");
    }

    final Toolbar getToolbar() {
        return (Toolbar) getActivity().findViewById(R.id.file_toolbar);
    }

    /**
     * Depth-first walk: each subdirectory recurses, and each other entry whose name ends in
     * lowercase ".m3u" is appended to foundFiles. For example, list.m3u matches, but list.M3U and
     * list.m3u8 do not.
     */
    void scanDirectory(String directoryName) {
        File f = new File(directoryName);
        // File.listFiles returns null when the path is not a readable directory, so such a branch
        // adds nothing and raises no error.
        File[] files = f.listFiles();
        if (files != null) {
            for (int i = 0; i < files.length; i++) {
                if (files[i].isDirectory()) {
                    scanDirectory(files[i].getAbsolutePath());
                } else {
                    if (files[i].getName().endsWith(".m3u")) {
                        foundFiles.add(new OpenFileInfo(files[i], 2));
                    }
                }
            }
        }
    }

    /**
     * Builds a new adapter over the given list on every call, replacing any earlier one, and
     * attaches OpenFileListener for taps.
     */
    void showFiles(List<OpenFileInfo> openFileInfoList) {
        adapter = new FileListAdapter(getActivity(), openFileInfoList, true);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new OpenFileListener(this));
    }

    /**
     * Shows the no-playlist message and leaves the list itself unchanged.
     */
    final void showNoFilesError() {
        errorText.setVisibility(View.VISIBLE);
        errorText.setText(getString(R.string.no_playlist_found));
    }

    /**
     * The host activity receives the absolute path of the picked file.
     */
    public interface OnItemSelectedListener {
        void openFile(String path);
    }

}
