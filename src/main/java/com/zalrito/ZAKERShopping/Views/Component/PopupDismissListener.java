/*
 * Methodless interface; ClosablePopupWindow keeps one in its listener field.
 */
package com.zalrito.ZAKERShopping.Views.Component;

public interface PopupDismissListener {
}
