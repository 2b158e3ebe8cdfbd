/*
 * Panel events: drag start and end, expanded and collapsed.
 */
package com.zalrito.ZAKERShopping.Views.Component;

public interface DropDownPanelCallback {

    public void onDragStart();

    public void onDragEnd();

    public void onExpanded();

    public void onCollapsed();
}
