/*
 * Runnable that, when run, passes a fixed ad statistics URL and the adParam given at construction
 * to ShopDataManager.removeAppFavorite.
 */
package com.zalrito.ZAKERShopping.Utils;

import com.zalrito.ZAKERShopping.Service.Local.ShopDataManager;

final class AdStatTask implements Runnable
{
    final String adParam;

    AdStatTask(String param)
    {
        adParam = param;
    }

    @Override
    public final void run()
    {
        ShopDataManager.getInstance().removeAppFavorite("http://showcase.zalrito.com/phone/ads_stat.php?act=show_ad", adParam);
    }
}
