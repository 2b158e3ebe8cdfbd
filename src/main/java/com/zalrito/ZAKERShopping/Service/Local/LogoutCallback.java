/*
 * Receives LogoutTask's outcome: result 1 on success, 0 otherwise, along with the logout type.
 */
package com.zalrito.ZAKERShopping.Service.Local;

public interface LogoutCallback {
    public void onResult(int result, int type);
}
