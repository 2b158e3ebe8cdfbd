package com.zalrito.ZAKERShopping;

/**
 * AboutActivity registers an instance of this for the theme change broadcast.
 */
public final class ThemeReceiver
{

}
