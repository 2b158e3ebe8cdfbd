/*
 * GridView that routes its adapter and listeners through an AdapterHelper. setAdapter gives the
 * grid the helper's wrapped adapter, while getAdapter returns the adapter the helper reports. Each
 * listener setter always stores the listener in the helper. It also registers the listener on the
 * grid directly, but only while the helper reports that it is not installed.
 */
package com.zalrito.ZAKERShopping.smoothie;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;
import android.widget.ListAdapter;

public class AsyncGridView extends GridView {

  private final AdapterHelper adapterHelper;

  public AsyncGridView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    adapterHelper = new AdapterHelper(this);
  }

  @Override
  public ListAdapter getAdapter() {
    // The final field is still null while the GridView constructor runs, so any call that arrives
    // then falls back to the superclass.
    return (adapterHelper != null) ? adapterHelper.getAdapter() : super.getAdapter();
  }

  @Override
  public void setAdapter(final ListAdapter adapter) {
    super.setAdapter(adapterHelper.wrapAdapter(adapter));
  }

  @Override
  public void setOnItemSelectedListener(final OnItemSelectedListener l) {
    adapterHelper.setOnItemSelectedListener(l);
    if (!adapterHelper.isInstalled()) {
      super.setOnItemSelectedListener(l);
    }
  }

  @Override
  public void setOnScrollListener(final OnScrollListener l) {
    adapterHelper.setOnScrollListener(l);
    if (!adapterHelper.isInstalled()) {
      super.setOnScrollListener(l);
    }
  }

  @Override
  public void setOnTouchListener(final OnTouchListener l) {
    adapterHelper.setOnTouchListener(l);
    if (!adapterHelper.isInstalled()) {
      super.setOnTouchListener(l);
    }
  }

}
