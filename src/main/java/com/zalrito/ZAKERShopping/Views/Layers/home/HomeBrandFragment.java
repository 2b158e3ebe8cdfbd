/*
 * Home page fragment that shows one channel's data in a HomeBrandView. The data, click listener
 * and channel arrive through the HomeFragmentActions setters, which may run before or after the
 * view exists. Each setter stores its value and also pushes it into the view when one is present,
 * and onCreateView builds a fresh view from the stored values. The view is released and dropped
 * both in onDestroyView and in releaseView, so the other calls do nothing until the view is
 * recreated.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zalrito.ZAKERShopping.interfaces.Channel;
import com.zalrito.ZAKERShopping.interfaces.ChannelControl;
import com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener;

public class HomeBrandFragment extends BaseHomeFragment implements HomeFragmentActions {
	private static final String TAG = HomeBrandFragment.class.getSimpleName();
	private Context context = null;
	protected HomeBrandView brandView = null;
	ChannelControl channelControl;
	int position;
	HomeItemClickListener itemClickListener = null;
	Channel channel = null;
	
	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}
	
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		this.context = getActivity();
		// A new view is built on each call, and inflater and container are unused. The channel and
		// listener are set before bindData, so the view already holds them when the data is bound.
		this.brandView = new HomeBrandView(context);	
		this.brandView.setChannel(channel);			
		this.brandView.setListener(itemClickListener);
		this.brandView.bindData(channelControl, position);
		return brandView;
	}
	
	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		Log.d(TAG, "onDestroyView   =======   ");
		if( brandView != null ){
			brandView.release();
			brandView = null;
		}
	}

	@Override
	public final void setData(ChannelControl channelControl, int position) {
		this.channelControl = channelControl;
		this.position = position;
		if( this.brandView != null ){
			this.brandView.bindData(channelControl, position);
		}
		Log.d(TAG, "ImageBrandFragment  setData  mHomeBrandView is null?" + (this.brandView == null) );
	}

	@Override
	public final void setOnChannelItemClickListener(HomeItemClickListener listener) {
		this.itemClickListener = listener;
		if( this.brandView != null ){
			this.brandView.setListener( listener );
		}
	}
	@Override
	public final void setOnBrandClickListener( Channel channel ){
		this.channel = channel;
		if( this.brandView != null ){
			this.brandView.setChannel( channel );			
		}
	}

	@Override
	public final void releaseView() {
		if( this.brandView != null ){
			this.brandView.release();
			this.brandView = null;
		}
	}

	@Override
	public final void onPageShown() {
		if( this.brandView != null ){
			// Calls a static method of HomeBrandView, so the instance check only decides whether
			// the call happens.
			HomeBrandView.placeholder();
		}		
	}

	@Override
	public final void refreshView() {
		if( this.brandView != null){
			this.brandView.invalidateList();
		}
	}

	@Override
	public final void onPageHidden() {
		//do nothing.
	}

	@Override
	public final void reloadData() {
		if( this.brandView != null ){
			brandView.refresh();
		}
		
	}

	
}
