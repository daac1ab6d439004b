/*
 * Shows the saved playlists and lets the user open, add, edit, replace and remove them, within a
 * playlist count limit that sharing can raise. The playlists list is shown by PlaylistAdapter and
 * saved to PlaylistStorage under "playlistDataSetKey" after each change; the limit and share flags
 * live in the same store. Row listeners call openPlaylist, showPlaylistDialog and removePlaylist,
 * while dialogs and activity results feed addPlaylist, updatePlaylist and replacePlaylist.
 * loadPreferences in onAttach must run before onCreateView, which builds the limit and the adapter
 * from what it loaded.
 */
package com.ellelio.simpleiptv;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.AlexAlexief.iptv.R;
import com.ellelio.simpleiptv.model.PlaylistInfo;

import java.util.ArrayList;
import java.util.List;

public class PlaylistFragment extends Fragment{

    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    PlaylistStorage store;
    List<PlaylistInfo> playlists = new ArrayList<>();
    /**
     * Set by SavePlaylistClickListener; true tells it to dismiss the add or edit dialog.
     */
    Boolean dialogSaved = false;
    /**
     * Number of playlists allowed before a new one must replace an existing one. It starts at 5
     * and each share credit adds one, up to 7: 5 becomes 6, then 7.
     */
    int maxPlaylistSize;
    /**
     * dontShowAgain and the two share flags come from the store; infoDismissed is reset in every
     * onAttach.
     */
    boolean dontShowAgain, twitterShared, facebookShared, infoDismissed;
    /**
     * Link of the playlist opened most recently; it is kept in step when that playlist is edited
     * or removed, and saved in onDestroy.
     */
    String lastOpenedLink;
    boolean openLastPlaylist;
    PlaylistAdapter adapter;
    private FloatingActionButton addButton;
    private CardView infoCard;
    FragmentTransaction transaction;
    View rootView;
    SharedPreferences sharedPreferences;
    private LinearLayout recyclerHeader;
    private TextView emptyText;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Loads the data before any view exists, so the auto-open check below and the adapter
        // built later both use the stored list.
        loadPreferences();
        infoDismissed = false;

        // With the open-last-playlist setting on, opens the first playlist whose link equals the
        // stored link; an empty stored link skips the search.
        if (openLastPlaylist && !TextUtils.isEmpty(lastOpenedLink)) {
            for (int i = 0; i < playlists.size(); i++) {
                if (playlists.get(i).getLink().equals(lastOpenedLink)) {
                    openPlaylist(i);
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_playlist, container, false);
        infoCard = (CardView) rootView.findViewById(R.id.card_info);
        // Must come before setupRecyclerView, whose updateViewState compares the item count
        // against maxPlaylistSize.
        loadShareSettings();
        setupRecyclerView();
        setupAddButton();

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * PlaylistStorage holds the playlist data set and counters, and the default SharedPreferences
     * holds the user's settings toggles. The playlists field is replaced by the loaded list.
     */
    private void loadPreferences() {
        store = new PlaylistStorage(getActivity(), "PlaylistSharedPrefences");
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
        lastOpenedLink = store.getString("playlistLastOpenedKey", "");
        playlists = store.loadPlaylists("playlistDataSetKey");
        openLastPlaylist = sharedPreferences.getBoolean("preferencesOpenLastPlaylistKey", false);
    }

    private void loadShareSettings() {
        // First-run defaults: a limit of 5, no share credits, and the info card allowed.
        maxPlaylistSize = store.getInt("maxPlaylistSizeKey", 5);
        dontShowAgain = store.getBoolean("dontShowAgainKey", false);
        twitterShared = store.getBoolean("twitterShareStatusKey", false);
        facebookShared = store.getBoolean("facebookShareStatusKey", false);
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    private void setupRecyclerView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        recyclerView.setHasFixedSize(true);
        recyclerHeader = (LinearLayout) rootView.findViewById(R.id.recycler_header);
        emptyText = (TextView) rootView.findViewById(R.id.empty_text);

        layoutManager = new LinearLayoutManager(getActivity());
        // With reverse layout, the last entry of playlists, the newest one, is shown first.
        layoutManager.setStackFromEnd(true);
        layoutManager.setReverseLayout(true);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new PlaylistAdapter(getActivity(), playlists);
        recyclerView.setAdapter(adapter);
        // updateViewState reads the adapter's count, so it runs only after the adapter exists.
        updateViewState();

        adapter.setOnItemClickListener(new PlaylistItemClickListener(this));
        adapter.setOnItemLongClickListener(new PlaylistItemLongClickListener(this));
    }

    /**
     * Replaces the fragment frame with ChannelListFragment, passing title, link, type and the
     * current limit as arguments. The transaction goes on the back stack, so Back returns to the
     * list. File playlists open without a network, and any other type needs one, or
     * CheckConnectionFragment is shown instead. lastOpenedLink is set only in memory here.
     */
    void openPlaylist(int position) {
        String title = playlists.get(position).getTitle();
        String link = playlists.get(position).getLink();
        String type = playlists.get(position).getType();
        if (isNetworkAvailable() || type.equals("file")) {
            ChannelListFragment channelListFragment = new ChannelListFragment();
            Bundle args = new Bundle();
            args.putString("Title", title);
            args.putString("Link", link);
            args.putString("Type", type);
            args.putInt("PlaylistSize", maxPlaylistSize);
            channelListFragment.setArguments(args);

            transaction = getActivity().getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.frame_playlist_fragment, channelListFragment);
            transaction.addToBackStack(null);
            transaction.commit();
            lastOpenedLink = link;
        } else {
            CheckConnectionFragment checkConnectionFragment = new CheckConnectionFragment();
            getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.frame_playlist_fragment, checkConnectionFragment).addToBackStack(null).commit();
        }
    }

    private boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService
                (Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        // A null active network means no connection; a connection still being set up counts as
        // available.
        return activeNetworkInfo != null && activeNetworkInfo.isConnectedOrConnecting();
    }

    /**
     * Shows either the header or the empty message, depending on the item count. Unless the card
     * was turned off or dismissed, it then shows the info card once the count reaches the limit.
     * For example, with a limit of 5 and 5 playlists the card shows state 0; with a limit of 7 and
     * 7 playlists it shows state 1; with 4 playlists it is hidden.
     */
    final void updateViewState() {
        if (adapter.getItemCount() == 0) {
            recyclerHeader.setVisibility(View.GONE);
            emptyText.setVisibility(View.VISIBLE);
        } else {
            emptyText.setVisibility(View.GONE);
            recyclerHeader.setVisibility(View.VISIBLE);
        }

        if (!dontShowAgain && !infoDismissed) {
            if (adapter.getItemCount() >= maxPlaylistSize) {
                if (adapter.getItemCount() == 7) {
                    showInfoCard(1);
                } else {
                    showInfoCard(0);
                }
            } else {
                hideInfoCard();
            }
        }
    }

    /**
     * Looks up the card's views and sets all four button listeners again on every call. State 1
     * hides the share button and shows the limit-reached text; state 0 changes neither.
     */
    private void showInfoCard(int state) {
        infoCard.setVisibility(View.VISIBLE);
        TextView infoMessageTitle = (TextView) rootView.findViewById(R.id.info_txt_message_title);
        TextView infoMessageContent = (TextView) rootView.findViewById(R.id.info_txt_message_content);
        ImageButton infoCloseButton = (ImageButton) rootView.findViewById(R.id.info_button_close);
        Button infoDontShowAgainButton = (Button) rootView.findViewById(R.id.info_button_dont_show);
        Button infoShareButton = (Button) rootView.findViewById(R.id.info_button_share);
        Button getProButton = (Button) rootView.findViewById(R.id.info_button_get_pro);

        infoCloseButton.setOnClickListener(new InfoCardCloseListener(this));
        infoDontShowAgainButton.setOnClickListener(new DontShowAgainListener(this));
        infoShareButton.setOnClickListener(new ShareClickListener(this));
        getProButton.setOnClickListener(new GooglePlayProListener(this));

        if (state == 1) {
            infoShareButton.setVisibility(View.GONE);
            infoMessageContent.setText(R.string.alert_max_limit_reached_content);
        }
    }

    final void hideInfoCard() {
        infoCard.setVisibility(View.GONE);
    }

    /**
     * Icon list of two share targets. ShareChooserListener gets the tapped position, 0 or 1 in the
     * order added. The local adapter hides the playlist adapter field.
     */
    public void showShareDialog() {
        List<IconListItem> share_items = new ArrayList<>();
        share_items.add(new IconListItem("Twitter", R.drawable.twitter_icon));
        share_items.add(new IconListItem("Facebook", R.drawable.facebook_icon));
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        IconListItemAdapter adapter = new IconListItemAdapter(getActivity(), share_items);
        builder.setTitle(getResources().getString(R.string.menu_share_title))
                .setAdapter(adapter, new ShareChooserListener(this))
                .create().show();
    }

    private void setupAddButton() {
        addButton = (FloatingActionButton) rootView.findViewById(R.id.fab);
        addButton.setOnClickListener(new NewPlaylistClickListener(this));
    }

    /**
     * Request 1 with RESULT_OK returns a picked file path in the "filePath" extra. A duplicate
     * path gets a toast. If the list is full, a dialog asks which playlist the file replaces;
     * otherwise the file is added with type "file".
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String newFile = data.getStringExtra("filePath");
            // The title is the text after the last slash: /sdcard/tv/news.m3u gives news.m3u. A
            // path with no slash is used whole, because lastIndexOf returns -1.
            String fileName = newFile.substring(newFile.lastIndexOf("/") + 1);
            if (!containsLink(newFile)) {
                // The spinner lists titles in playlists order, so a selected spinner position is
                // also a playlists index.
                if (adapter.getItemCount() >= maxPlaylistSize) {
                    LayoutInflater inflater = LayoutInflater.from(getActivity());
                    View dialogView = inflater.inflate(R.layout.change_playlist_dialog, null);
                    Spinner spinner_change = (Spinner) dialogView.findViewById(R.id.dialog_spinner_change);

                    ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(
                            getActivity(), android.R.layout.simple_spinner_item, android.R.id.text1);
                    spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    spinner_change.setAdapter(spinner_adapter);
                    for (int i = 0; i < playlists.size(); i++) {
                        spinner_adapter.add(playlists.get(i).getTitle());
                        spinner_adapter.notifyDataSetChanged();
                    }

                    new AlertDialog.Builder(getActivity())
                            .setView(dialogView)
                            .setNegativeButton(R.string.dialog_cancel, new ChangePlaylistCancelListener(this))
                            .setPositiveButton(R.string.dialog_ok,
                                    new FileImportListener(this, spinner_change, fileName, newFile)).create().show();
                } else {
                    addPlaylist(fileName, newFile, "file");
                }
            } else {
                Toast.makeText(getActivity(), getResources().getString(R.string.same_playlist_found), Toast.LENGTH_SHORT).show();
            }
        }
        // Grants one extra slot at most once, guarded by twitterShared, and only while the limit
        // is below 7. The new limit and flag are saved at once, and the info card is checked
        // again.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            if (maxPlaylistSize < 7 && !twitterShared) {
                maxPlaylistSize++;
                store.setInt("maxPlaylistSizeKey", maxPlaylistSize);
                store.setBoolean("twitterShareStatusKey", true);
                twitterShared = true;
                updateViewState();
                Toast.makeText(getActivity(), getResources().getString(R.string.share_successful), Toast.LENGTH_SHORT).show();
            }
        }
        // Same one-time credit, guarded by facebookShared; after both credits a limit of 5 has
        // become 7.
        if (requestCode == 3) {
            if (maxPlaylistSize < 7 && !facebookShared) {
                maxPlaylistSize++;
                store.setInt("maxPlaylistSizeKey", maxPlaylistSize);
                store.setBoolean("facebookShareStatusKey", true);
                facebookShared = true;
                updateViewState();
                Toast.makeText(getActivity(), getResources().getString(R.string.share_successful), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Exact, case-sensitive comparison with every stored link; an empty list gives false.
     */
    public boolean containsLink(String link) {
        boolean yes = false;
        for (int i = 0, size = playlists.size(); i < size; i++) {
            if (playlists.get(i).getLink().equals(link)) {
                yes = true;
                break;
            }
        }
        return yes;
    }

    /**
     * Like containsLink, but skips the entry at position, so saving an edit with an unchanged link
     * is allowed. With links [a, b], editing position 0 to a gives false and editing it to b gives
     * true.
     */
    public boolean isLinkUsedByOther(String link, int position) {
        boolean yes = false;
        for (int i = 0, size = playlists.size(); i < size; i++) {
            if (i != position && playlists.get(i).getLink().equals(link)) {
                yes = true;
                break;
            }
        }
        return yes;
    }

    /**
     * Appends the new entry, so the reverse layout shows it first, then saves the whole list. A
     * duplicate link gets a toast and changes nothing. With the open-directly setting on, the new
     * last index is opened at once.
     */
    public void addPlaylist(String title, String link, String type) {
        if (!containsLink(link)) {
            playlists.add(new PlaylistInfo(title, link, type));
            adapter.notifyItemInserted(adapter.getItemCount() - 1);
            updateViewState();

            store.savePlaylists("playlistDataSetKey", playlists);
            Toast.makeText(getActivity(), title + getResources().getString(R.string.add_playlist_successful), Toast.LENGTH_SHORT).show();
            if (sharedPreferences.getBoolean("preferencesOpenPlaylistDirectlyKey", false)) {
                openPlaylist(playlists.size() - 1);
            }
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.same_playlist_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Edits title and link in place and keeps the type. The last-opened check reads the old link
     * before setLink overwrites it, so the stored last-opened link follows the edit and auto-open
     * still finds the playlist.
     */
    public void updatePlaylist(int position, String title, String link) {
        if (!isLinkUsedByOther(link, position)) {
            if (playlists.get(position).getLink().equals(lastOpenedLink)) {
                lastOpenedLink = link;
                store.setString("playlistLastOpenedKey", lastOpenedLink);
            }

            playlists.get(position).setTitle(title);
            playlists.get(position).setLink(link);
            adapter.notifyDataSetChanged();

            store.savePlaylists("playlistDataSetKey", playlists);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.same_playlist_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Reads title and link before removeItem, while the row still exists, and clears the
     * last-opened link if it pointed at this row. replacePlaylist passes false, so only the add
     * toast appears.
     */
    void removePlaylist(int position, boolean showMessage) {
        String title = adapter.getTitle(position);

        if (adapter.getLink(position).equals(lastOpenedLink)) {
            lastOpenedLink = "";
            store.setString("playlistLastOpenedKey", lastOpenedLink);
        }

        adapter.removeItem(position);
        updateViewState();
        if (showMessage) {
            Toast.makeText(getActivity(), title + getResources().getString(R.string.delete_playlist_successful), Toast.LENGTH_SHORT).show();
        }

        store.savePlaylists("playlistDataSetKey", playlists);
    }

    /**
     * Checks for a duplicate before removing, so a rejected link leaves the old entry in place.
     * The replacement is appended at the end, not put back at position.
     */
    void replacePlaylist(int position, String title, String link, String type) {
        if (!containsLink(link)) {
            removePlaylist(position, false);
            addPlaylist(title, link, type);
        } else {
            Toast.makeText(getActivity(), getResources().getString(R.string.same_playlist_found), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Serves both editing and adding. Edit mode needs a position other than -1 and a non-null
     * title and link, and fills the fields with them. Add mode tries the clipboard and, when the
     * list is already full, shows a spinner of titles to pick one to replace. The OK handler is
     * set after show(), because getButton returns the button only then; a handler set this way
     * also stops the dialog closing by itself.
     */
    public void showPlaylistDialog(int position, String title, String link) {
        final boolean isEditing = (position != -1 && title != null && link != null);
        // Taken when the dialog opens; the save handler uses this value, not the count at save
        // time.
        final boolean limitReached = adapter.getItemCount() >= maxPlaylistSize;
        LayoutInflater inflater = LayoutInflater.from(getActivity());
        View dialogView = inflater.inflate(R.layout.add_playlist_dialog, null);
        EditText titleInput = (EditText) dialogView.findViewById(R.id.et_title);
        EditText linkInput = (EditText) dialogView.findViewById(R.id.et_link);
        LinearLayout replaceLayout = (LinearLayout) dialogView.findViewById(R.id.layout_change);
        Spinner replaceSpinner = (Spinner) dialogView.findViewById(R.id.spinner_change);

        if (isEditing) {
            titleInput.setText(title);
            linkInput.setText(link);
        } else {
            String clipboard = readClipboard();
            if (clipboard != null && clipboard.startsWith("http://") && clipboard.endsWith(".m3u")) {
                linkInput.setText(clipboard);
                Toast.makeText(getActivity(), R.string.playlist_fetched_clipboard, Toast.LENGTH_SHORT).show();
            }
            if (limitReached) {
                ArrayAdapter<String> spinner_adapter = new ArrayAdapter<String>(
                        getActivity(), android.R.layout.simple_spinner_item, android.R.id.text1);
                spinner_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                replaceSpinner.setAdapter(spinner_adapter);
                for (int i = 0; i < playlists.size(); i++) {
                    spinner_adapter.add(playlists.get(i).getTitle());
                    spinner_adapter.notifyDataSetChanged();
                }
                replaceLayout.setVisibility(View.VISIBLE);
            }
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setView(dialogView)
                .setNegativeButton(R.string.dialog_cancel, new AddPlaylistCancelListener(this))
                .setPositiveButton(R.string.dialog_ok, new NoOpDialogClickListener(this));
        AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new SavePlaylistClickListener
                (this, titleInput, linkInput, isEditing, position, limitReached, replaceSpinner, dialog));
    }

    private String readClipboard() {
        String text;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            android.text.ClipboardManager clipboard = (android.text.ClipboardManager)
                    getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            text = (clipboard != null && clipboard.getText() != null) ? clipboard.getText().toString() : null;
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager)
                    getActivity().getSystemService(Context.CLIPBOARD_SERVICE);
            if (clipboard != null) {
                ClipData primaryClip = clipboard.getPrimaryClip();
                if (primaryClip != null) {
                    ClipData.Item item = primaryClip.getItemAt(0);
                    if (item.getText() != null) {
                        return item.getText().toString();
                    }
                }
            }
            text = "clipdata";
        }
        return text;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Saves the last-opened link, which openPlaylist changes only in memory, together with the
        // list.
        store.setString("playlistLastOpenedKey", lastOpenedLink);
        store.savePlaylists("playlistDataSetKey", playlists);
    }
}
