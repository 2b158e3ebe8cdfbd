/*
 * Common base for the home page fragments, adding a saved fragment index and debug logging of
 * lifecycle callbacks to the support Fragment. Most lifecycle overrides are final, so subclasses
 * cannot replace onCreate, onStart, onStop or onAttach. onSaveInstanceState, onDestroy,
 * onDestroyView and onDetach stay open, and a subclass overriding onSaveInstanceState must call
 * super for the index to be saved.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;

/**
 * fragmentIndex survives recreation. onSaveInstanceState writes it under "fragmentIndex" and onCreate reads it back,
 * defaulting to 0.
 */
public class BaseHomeFragment extends Fragment {
	private int fragmentIndex;
    public final int getFragmentIndex()
    {
      return this.fragmentIndex;
    }

    public final void setFragmentIndex(int index)
    {
      this.fragmentIndex = index;
    }

    
    @Override
	public final void onCreate(Bundle savedInstanceState)
    {
      super.onCreate(savedInstanceState);
      // A fresh creation passes a null bundle, so the index keeps whatever setFragmentIndex set
      // before the fragment was created.
      if (savedInstanceState != null)
        this.fragmentIndex = savedInstanceState.getInt("fragmentIndex", 0);
      Log.d("fragment", "onCreate........");
    }
    
    @Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("fragmentIndex", fragmentIndex);
    }
    
    
    
    @Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		Log.d("fragment", "onAttach........");
	}
    
    @Override
	public void onDestroy() {
		super.onDestroy();
		Log.d("fragment", "onDestroy........");
	}
    
    @Override
	public void onDestroyView() {
		super.onDestroyView();
		Log.d("fragment", "onDestroyView........");
	}
    @Override
	public void onDetach() {
		super.onDetach();
		Log.d("fragment", "onDetach........");
	}
    @Override
	public final void onStart() {
		super.onStart();
		Log.d("fragment", "onStart........");
	}
	@Override
	public final void onStop() {
		super.onStop();
		Log.d("fragment", "onStop........");
	}
	@Override
	public final void onDestroyOptionsMenu() {
	}   
	
	
}
