/*
 * Home page fragment that shows one channel's child items in a ListView built in code and backed
 * by a SpecialItemAdapter. The adapter made by bindAdapter is kept in a field. Data passed to
 * setData is stored and bound at once if the list exists, otherwise when onCreateView creates it.
 * Clicks map the row to the channel's child item for the listener, while brand clicks, release and
 * page visibility calls do nothing. The class and onItemClick are not final, so a subclass may
 * change click handling.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Views.adapter.SpecialItemAdapter;
import com.zalrito.ZAKERShopping.interfaces.Channel;
import com.zalrito.ZAKERShopping.interfaces.ChannelControl;
import com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener;
import com.zalrito.ZAKERShopping.model.BaseItem;

public class HomeSpecialFragment extends BaseHomeFragment implements AdapterView.OnItemClickListener, HomeFragmentActions {
	private static final String TAG = HomeSpecialFragment.class.getSimpleName();
	private Context context = null;
	private ListView listView = null;
	private int position = 0;
	private ChannelControl channelControl = null;
	private SpecialItemAdapter adapter = null;
	HomeItemClickListener itemClickListener = null;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
		// The list is built in code instead of being inflated from a layout, so inflater and
		// container are unused, and fading edges and the scroll bar are turned off.
		this.listView = new ListView(context, null);
		this.listView.setOnItemClickListener(this);
		this.listView.setFadingEdgeLength(0);
		this.listView.setVerticalScrollBarEnabled(false);
		this.listView.setVerticalFadingEdgeEnabled(false);
		this.listView.setSelector(R.color.white);
		this.listView.setDivider(context.getResources()
				.getDrawable(R.color.home_list_divider_color));
		this.listView.setDividerHeight(1);
		this.bindAdapter( channelControl, position );		
		return this.listView;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
	}
	
	private void bindAdapter( ChannelControl channelControl, int position ){
		// Nothing is bound while the channel control is null, and the log reports how many rows
		// the new adapter holds.
		if( channelControl != null ){
			//bind list view.
			adapter = new SpecialItemAdapter(context ,channelControl ,position );
			Log.d(TAG, "initListAdatper  adapter count " + adapter.getCount());
			this.listView.setAdapter(adapter);
		}
		
	}
	
	@Override
	public final void setData(ChannelControl channelControl, int position) {
		this.position = position;
		this.channelControl = channelControl;
		if(this.listView != null){
			this.bindAdapter(channelControl, this.position);
		}
		Log.d(TAG, "SpecialFragment  setData  mListView is null?" + (this.listView == null));
	}
	@Override
	public final void setOnChannelItemClickListener(HomeItemClickListener listener) {
		this.itemClickListener = listener;
	}
	@Override
	public final void setOnBrandClickListener( Channel channel ){
		//do nothing ;
	}
	@Override
	public final void releaseView() {
		//do nothing ;
	}
	@Override
	public final void onPageShown() {
		//do nothing
	}
	
	@Override
	public final void refreshView() {
		if( listView != null ){
			listView.invalidate();
		}
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int postion,
			long id) {
		if( itemClickListener != null ){
			// The group index is this fragment's position and the child index is the clicked row.
			// For example, position 0 and row 3 pass getChild(0, 3) on as a BaseItem.
			Object objItem = channelControl.getChild(this.position, postion);
			BaseItem item = (BaseItem)objItem;
			itemClickListener.onChannelClick( item );
		}
		
	}

	@Override
	public final void onPageHidden() {
		//do nothing.
	}

	@Override
	public final void reloadData() {
		if( this.listView != null ){
			SpecialItemAdapter adapter = new SpecialItemAdapter( context, channelControl, position);
			listView.setAdapter(adapter);
		}		
	}	
}
