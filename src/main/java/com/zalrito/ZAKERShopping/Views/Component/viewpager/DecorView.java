/*
 * Marker interface with no members; implementers gain no methods.
 */
package com.zalrito.ZAKERShopping.Views.Component.viewpager;

interface DecorView {}
