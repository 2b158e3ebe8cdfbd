/*
 * Shows a friend list with optional header entries placed before the main items; each row shows a
 * name, an index-letter heading and a check icon. The check icon follows the popup's
 * selectedFriends at bind time, and FriendClickListener flips it on tap and reports the friend to
 * the FriendSelectListener. showSubtitle switches main rows between nick and name. The letter
 * heading appears only where a row's letter differs from the row above.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.DimensionScaler;
import com.zalrito.ZAKERShopping.Views.Component.AddFriendPopupWindow;
import com.zalrito.ZAKERShopping.interfaces.FriendSelectListener;
import com.zalrito.ZAKERShopping.model.IndexedName;

import java.util.List;

public final class FriendListAdapter extends BaseAdapter
{
    private List<IndexedName> items;
    private LayoutInflater inflater;
    /**
     * Read only for its selectedFriends collection, which decides each row's check icon when
     * bound.
     */
    private AddFriendPopupWindow selectionSource;
    FriendSelectListener selectionListener;
    /**
     * Kept equal to the size of headerItems, or 0 when there are none, by setHeaderItems; getCount
     * and getItem depend on it.
     */
    private int headerCount;
    /**
     * Once set by disableSelectionToggle it stays true; taps then report friends without flipping
     * the icon.
     */
    boolean selectionDisabled;
    private List<IndexedName> headerItems;
    /**
     * True shows nicknames on main rows instead of names.
     */
    boolean showSubtitle;

    public FriendListAdapter(Context context, List<IndexedName> list, AddFriendPopupWindow addfriendpopupwindow, FriendSelectListener friendselectlistener, boolean flag)
    {
        selectionSource = null;
        selectionListener = null;
        headerCount = 0;
        selectionDisabled = false;
        headerItems = null;
        showSubtitle = false;
        inflater = LayoutInflater.from(context);
        items = list;
        selectionSource = addfriendpopupwindow;
        selectionListener = friendselectlistener;
        showSubtitle = flag;
    }

    public final void disableSelectionToggle()
    {
        selectionDisabled = true;
    }

    /**
     * Unlike setItems it does not call notifyDataSetChanged, so an attached list sees the new
     * headers only on its next refresh.
     */
    public final void setHeaderItems(List<IndexedName> list)
    {
        headerItems = list;
        if(headerItems != null)
            headerCount = headerItems.size();
        else
            headerCount = 0;
    }

    @Override
    public final int getCount()
    {
        // items must be non-null; e.g. 2 headers and 10 items give 12 rows.
        return items.size() + headerCount;
    }

    // Header items come first, followed by the main list
    @Override
    public final Object getItem(int i)
    {
        Object obj;
        // With headerCount 2, position 1 is headerItems index 1 and position 3 is items index 1.
        if(i < headerCount)
            obj = headerItems.get(i);
        else
            obj = items.get(i - headerCount);
        return obj;
    }

    @Override
    public final long getItemId(int i)
    {
        return (long)i;
    }

    public final void setItems(List<IndexedName> list)
    {
        items = list;
        notifyDataSetChanged();
    }

    /**
     * Inflates and sizes the row once, with pixel text sizes from DimensionScaler. On every bind
     * it then sets the check icon, text and letter heading, and attaches a new click handler for
     * the current friend.
     */
    @Override
    public final View getView(int i, View view, ViewGroup viewgroup)
    {
        IndexedName indexedname;
        FriendViewHolder friendviewholder;
        indexedname = (IndexedName)getItem(i);
        if(view == null)
        {
            view = inflater.inflate(R.layout.addfrienditem, null);
            friendviewholder = new FriendViewHolder(this, (byte)0);
            friendviewholder.alphaLabel = (TextView)view.findViewById(R.id.alpha);
            friendviewholder.alphaLabel.setPadding(DimensionScaler.friendRowInset, 0, 0, 0);
            friendviewholder.alphaLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.friendLetterTextSize);
            friendviewholder.nameLabel = (TextView)view.findViewById(R.id.title);
            friendviewholder.nameLabel.setTextSize(TypedValue.COMPLEX_UNIT_PX, DimensionScaler.friendNameTextSize);
            RelativeLayout.LayoutParams layoutparams = (RelativeLayout.LayoutParams)friendviewholder.nameLabel.getLayoutParams();
            layoutparams.rightMargin = DimensionScaler.friendRowInset;
            layoutparams.height = DimensionScaler.friendRowHeight;
            friendviewholder.nameLabel.setLayoutParams(layoutparams);
            friendviewholder.checkIcon = (ImageView)view.findViewById(R.id.selected_at);
            view.setTag(friendviewholder);
        } else
        {
            friendviewholder = (FriendViewHolder)view.getTag();
        }
        // A null selection collection counts as nothing selected.
        if(selectionSource.selectedFriends != null && selectionSource.selectedFriends.contains(indexedname))
            friendviewholder.checkIcon.setVisibility(View.VISIBLE);
        else
            friendviewholder.checkIcon.setVisibility(View.GONE);
        ImageView imageview = friendviewholder.checkIcon;
        TextView textview = friendviewholder.nameLabel;
        String s;
        String s1;
        String s2;
        if(showSubtitle)
            s = indexedname.getNick();
        else
            s = indexedname.getName();
        textview.setText(s);
        s1 = indexedname.getLetter();
        // Header rows always show their plain name, overriding any nick chosen above, and only the
        // first header shows the heading string.
        if(i < headerCount)
        {
            if(i == 0)
            {
                friendviewholder.alphaLabel.setVisibility(View.VISIBLE);
                friendviewholder.alphaLabel.setText(R.string.neart_at_friend);
            } else
            {
                friendviewholder.alphaLabel.setVisibility(View.GONE);
            }
            friendviewholder.nameLabel.setText(indexedname.getName());
        } else
        {
            // Show the index letter only where it differs from the previous row's
            if(i - 1 >= 0)
                s2 = ((IndexedName)getItem(i - 1)).getLetter();
            else
                s2 = "";
            // The first main row compares against the last header's letter, so a matching letter
            // hides its heading; position 0 with no headers compares against an empty string.
            if(!s2.equals(s1))
            {
                friendviewholder.alphaLabel.setVisibility(View.VISIBLE);
                friendviewholder.alphaLabel.setText(s1);
            } else
            {
                friendviewholder.alphaLabel.setVisibility(View.GONE);
            }
        }
        // The handler captures this row's check icon and friend, so a recycled row toggles and
        // reports the friend it now shows.
        view.setOnClickListener(new FriendClickListener(this, imageview, indexedname));
        return view;
    }
}
