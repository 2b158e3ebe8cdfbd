package com.zalrito.ZAKERShopping.smoothie;

import android.widget.AbsListView;
import android.widget.AdapterView;
import android.view.View;
import android.widget.ListAdapter;

/**
 * Keeps the adapter and the listeners of an AsyncListView / AsyncGridView for its AsyncCallback.
 * The adapter is handed to the view as it is; while a callback is set (isInstalled) the views
 * leave the listeners with this helper instead of setting them on themselves.
 */
final class AdapterHelper {

  private final AbsListView listView;
  private AsyncCallback callback;
  private ListAdapter adapter;
  private AdapterView.OnItemSelectedListener itemSelectedListener;
  private AbsListView.OnScrollListener scrollListener;
  private View.OnTouchListener touchListener;

  AdapterHelper(final AbsListView listView) {
    this.listView = listView;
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
    itemSelectedListener = l;
  }

  void setOnScrollListener(final AbsListView.OnScrollListener l) {
    scrollListener = l;
  }

  void setOnTouchListener(final View.OnTouchListener l) {
    touchListener = l;
  }
}
