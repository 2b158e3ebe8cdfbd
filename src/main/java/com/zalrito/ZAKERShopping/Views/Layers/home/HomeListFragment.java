/*
 * Home page fragment that lists one channel's child items in a ListView built in code, using a
 * SpecialItemAdapter made from the stored ChannelControl and position. setData may arrive before
 * or after the view exists: its values are always stored, and they are bound at once only if the
 * list is present, otherwise onCreateView binds them. Row clicks are turned into the channel's
 * child item and passed to the registered listener. Brand clicks, release and page visibility
 * calls are ignored.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.os.Bundle;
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

public final class HomeListFragment extends BaseHomeFragment implements AdapterView.OnItemClickListener, HomeFragmentActions {
	private Context context = null;
	ListView listView = null;
	int position = 0;
	ChannelControl channelControl = null;
	HomeItemClickListener itemClickListener = null;

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		context = getActivity();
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
		// With no channel control, the list is left without an adapter and shows nothing until
		// setData supplies one.
		if( channelControl != null ){
			//bind list view.
			SpecialItemAdapter adapter = new SpecialItemAdapter(context ,channelControl ,position );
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
		if( this.listView != null ){
			this.listView.invalidate();
		}
	}
	
	@Override
	public final void onItemClick(AdapterView<?> parent, View view, int postion,
			long id) {
		if( itemClickListener != null ){
			// The stored position selects the channel's group and the clicked row index selects
			// the child. For example, position 2 and a click on row 5 read getChild(2, 5) and hand
			// the result on as a BaseItem.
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
			// A fresh adapter replaces the current one, so the list shows the channel's current
			// children.
			SpecialItemAdapter adapter = new SpecialItemAdapter( context, channelControl, position);
			listView.setAdapter(adapter);
		}		
	}
	

}
