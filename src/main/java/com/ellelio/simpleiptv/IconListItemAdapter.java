/*
 * Lets ArrayAdapter inflate or reuse an icon_list_item view, then sets each row's text and puts
 * the item's drawable at the row's start.
 */
package com.ellelio.simpleiptv;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.AlexAlexief.iptv.R;

import java.util.List;

/**
 * Shows icon and text rows in a dialog list.
 */
public class IconListItemAdapter extends ArrayAdapter<IconListItem> {

    public IconListItemAdapter(Context context, List<IconListItem> items) {
        super(context, R.layout.icon_list_item, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The cast needs the layout's root view to be a TextView.
        TextView view = (TextView) super.getView(position, convertView, parent);
        IconListItem item = getItem(position);
        view.setText(item.text);
        // Zeros for the top, right and bottom slots mean no drawable there.
        view.setCompoundDrawablesWithIntrinsicBounds(item.icon, 0, 0, 0);
        return view;
    }
}
