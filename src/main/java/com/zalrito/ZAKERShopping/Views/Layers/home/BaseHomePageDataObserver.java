/*
 * Forwards adapter change notifications to a BaseHomePageView, which rebuilds its items through
 * refreshItems. Invalidation triggers nothing beyond the default.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.database.DataSetObserver;

final class BaseHomePageDataObserver extends DataSetObserver {
    final BaseHomePageView homePage;

    BaseHomePageDataObserver(BaseHomePageView paramBaseHomePageView)
    {
      this.homePage = paramBaseHomePageView;
    }

    public final void onChanged()
    {
      super.onChanged();
      this.homePage.refreshItems();
    }

    public final void onInvalidated()
    {
      super.onInvalidated();
    }
  }
