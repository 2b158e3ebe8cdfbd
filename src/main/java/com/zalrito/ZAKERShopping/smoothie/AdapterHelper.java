package com.zalrito.ZAKERShopping.smoothie;

import android.widget.AbsListView;
import android.widget.AdapterView;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Keeps the adapter and the listeners of an AsyncListView / AsyncGridView for its AsyncCallback.
 * The adapter is handed to the view as it is; while a callback is set (isInstalled) the views
 * hand the listeners to this helper, which keeps none, instead of setting them on themselves.
 */
final class AdapterHelper {

  private AsyncCallback callback;
  private ListAdapter adapter;

  AdapterHelper(final AbsListView listView) {
  }

  void setCallback(final AsyncCallback callback) {
    this.callback = callback;
  }

  boolean isInstalled() {
    return callback != null;
  }

  ListAdapter getAdapter() {
    return adapter;
  }

  ListAdapter wrapAdapter(final ListAdapter adapter) {
    this.adapter = adapter;
    return adapter;
  }

  void setOnItemSelectedListener(final AdapterView.OnItemSelectedListener l) {
  }

  void setOnScrollListener(final AbsListView.OnScrollListener l) {
  }

  void setOnTouchListener(final View.OnTouchListener l) {
  }
}
