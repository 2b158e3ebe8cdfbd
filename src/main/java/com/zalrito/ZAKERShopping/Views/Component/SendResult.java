package com.zalrito.ZAKERShopping.Views.Component;

/**
 * Two-valued outcome of a send attempt: success or failure.
 */
public enum SendResult {
	SEND_SUCCESS, SEND_FAIL
}
