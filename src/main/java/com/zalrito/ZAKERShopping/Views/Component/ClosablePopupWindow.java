/*
 * PopupWindow whose close() just calls dismiss(); it also carries a PopupDismissListener field.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.widget.PopupWindow;

public final class ClosablePopupWindow extends PopupWindow
{

    public ClosablePopupWindow()
    {
    }

    public final void close()
    {
        dismiss();
    }

    @Override
    public final void dismiss()
    {
        super.dismiss();
        if(this.listener != null)
        {
            PopupDismissListener listener = this.listener;
        }
    }

    PopupDismissListener listener;
}
