/*
 * Holds one friend row's letter, name and check views, kept on the row's tag. The byte-taking
 * constructor ignores its byte and delegates to the private one.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import android.widget.ImageView;
import android.widget.TextView;

final class FriendViewHolder
{

    final FriendListAdapter owner;
    TextView alphaLabel;
    TextView nameLabel;
    ImageView checkIcon;

    private FriendViewHolder(FriendListAdapter friendlistadapter)
    {
        owner = friendlistadapter;
        alphaLabel = null;
        nameLabel = null;
        checkIcon = null;
    }

    FriendViewHolder(FriendListAdapter friendlistadapter, byte byte0)
    {
        this(friendlistadapter);
    }
}
