/*
 * Common contract of the home page fragments. It lets a caller feed channel data, listeners and
 * page visibility events to any of them without knowing its view type.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import com.zalrito.ZAKERShopping.interfaces.Channel;
import com.zalrito.ZAKERShopping.interfaces.ChannelControl;
import com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener;

public interface HomeFragmentActions {
	public void setData(ChannelControl channelControl, int position);
	public void setOnChannelItemClickListener(HomeItemClickListener listener);
	public void setOnBrandClickListener(Channel channel);	
	public void releaseView();
	public void onPageShown();
	public void refreshView();
	public void onPageHidden();
	public void reloadData();
}
