/*
 * Holds an index starting at -1 and a map from string keys to softly referenced views.
 */
package com.zalrito.ZAKERShopping.Utils;

import android.view.View;

import java.lang.ref.SoftReference;
import java.util.HashMap;

public final class ViewCache
{
    private int currentIndex = -1;
    private HashMap<String, SoftReference<View>> viewCache = new HashMap();
}
