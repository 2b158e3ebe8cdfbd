/*
 * An interface with no methods; StageDataManager keeps one in its callback field.
 */
package com.zalrito.ZAKERShopping.adapter;

public interface StageCallback {
}
