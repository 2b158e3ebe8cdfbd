/*
 * Home page fragment that shows one channel's data in a HomeCategoryView wrapped in a
 * ShopScrollView. Values given through the HomeFragmentActions setters are kept in fields and
 * applied to the view at once if it exists, or else when onCreateView builds it. The view is
 * released and nulled on onDestroyView or releaseView. After that, the show, hide, refresh and
 * reload calls do nothing until a new view is created.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.zalrito.ZAKERShopping.Views.Component.ShopScrollView;
import com.zalrito.ZAKERShopping.interfaces.Channel;
import com.zalrito.ZAKERShopping.interfaces.ChannelControl;
import com.zalrito.ZAKERShopping.interfaces.HomeItemClickListener;

public class HomeCategoryFragment extends BaseHomeFragment implements HomeFragmentActions {
	    
    private static final String TAG = HomeCategoryFragment.class.getSimpleName();	
    private Context context = null;
    protected HomeCategoryView categoryView = null;    
	int position;
	ChannelControl channelControl;
	HomeItemClickListener itemClickListener = null;
	Channel channel = null;
	
    /**
     * The framework recreates fragments through their public no-argument constructor, so this one
     * must stay.
     */
    public HomeCategoryFragment(){
    	Log.d( TAG, " CategoryFragment...  ");
    }
    
    
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {    	
    	super.onActivityCreated( savedInstanceState );
    	Log.d( TAG, " onActivityCreated.. savedInstanceState is null ? " + (savedInstanceState == null));
    }
    
	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {		
		context = getActivity();
		Log.d( TAG, " onCreateView.. savedInstanceState is null ? " + (savedInstanceState == null));
		ShopScrollView sv = new ShopScrollView(context);		
		// The listener and channel are set before bindData. The scroll view, not the category
		// view, is returned as the fragment's root, and inflater and container are unused.
		categoryView = new HomeCategoryView( context );
		categoryView.setListener(itemClickListener);
		categoryView.setChannel(channel);		
		categoryView.bindData(channelControl, position);
		// The category view is added with fill-parent width and height.
		sv.addView(categoryView, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT ));
		return sv;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		Log.d( TAG, " onDestroyView...  ");
		if( categoryView != null ){
			categoryView.release();
			categoryView = null;
		}
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		Log.d( TAG, " onDestroy...  ");
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		Log.d( TAG, " onDetach...  ");
	}

	@Override
	public final void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Log.d( TAG, " onSaveInstanceState  ");
	}

	
	@Override
	public final void setData(ChannelControl channelControl, int position) {
		this.channelControl = channelControl;
		this.position = position;
		if( this.categoryView != null ){
			this.categoryView.bindData(channelControl, position);
		}
		Log.d(TAG, "CategoryFragment  setData  mHomeCategoryView is null?" + (this.categoryView == null) );
	}

	@Override
	public final void setOnChannelItemClickListener(HomeItemClickListener listener) {
		Log.d( TAG, "setOnChannelItemClickListener : listener is null?" + (listener == null));
		this.itemClickListener = listener;
		if( this.categoryView != null ){
			this.categoryView.setListener( listener );
		}
	}

	@Override
	public final void setOnBrandClickListener(Channel channel) {
		this.channel = channel;		
		if( this.categoryView != null ){
			this.categoryView.setChannel(channel);
		}
	}

	@Override
	public final void releaseView() {
		if( this.categoryView != null ){
			this.categoryView.release();
			this.categoryView = null;
		}
	}
	
	@Override
	protected void finalize() throws Throwable {
		super.finalize();
	}

	@Override
	public final void onPageShown() {
		if( this.categoryView != null ){
			this.categoryView.onPageShown();	
		}

	}

	@Override
	public final void refreshView() {
		// Only redraws the view through invalidate, without rebinding data.
		if( this.categoryView != null ){
			this.categoryView.invalidate();
		}		
	}

	@Override
	public final void onPageHidden() {
		// Hiding the page calls refresh on the category view, while showing it calls onPageShown.
		if( this.categoryView != null ){
			this.categoryView.refresh();
		}
	}

	@Override
	public final void reloadData() {
		// Rebinds the channel control and position already stored by setData.
		if(  this.categoryView != null ){
			this.categoryView.bindData(channelControl, position);
		}		
	}



	

	
	
}
