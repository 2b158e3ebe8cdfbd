/*
 * One-method callback; PageSwitchView invokes it just before handleBack returns false.
 */
package com.zalrito.ZAKERShopping.Views;

/**
 * 返回操作未被处理时的回调接口
 * 
 * @see com.zalrito.ZAKERShopping.Views.PageSwitchView#handleBack()
 */
public interface SwitchListener {
	public abstract void onSwitchDone();
}
