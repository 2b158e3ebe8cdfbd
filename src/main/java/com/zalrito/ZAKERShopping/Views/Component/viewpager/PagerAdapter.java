/*
 * Base adapter for the pager. Subclasses must supply getCount and isViewFromObject.
 * instantiateItem and destroyItem throw UnsupportedOperationException unless overridden.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

public abstract class PagerAdapter {

    /**
     * Return the number of views available.
     */
    public abstract int getCount();
    public abstract boolean isViewFromObject();
    public Object instantiateItem() {
       throw new UnsupportedOperationException("Required method instantiateItem was not overridden");
    }
    public void destroyItem() {
        throw new UnsupportedOperationException("Required method destroyItem was not overridden");
    }
}
