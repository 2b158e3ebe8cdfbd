/*
 * Runs DropDownPanel frame steps on the thread that created the handler. Message 2000 first calls
 * prepareFling and then falls through to onMove; 1000 only calls onMove; other codes are ignored.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.os.Handler;
import android.os.Message;

final class DropDownPanelHandler extends Handler
{

    private DropDownPanelHandler(DropDownPanel dropdownpanel)
    {
        super();
        panel = dropdownpanel;
    }

    /**
     * The byte argument is unused; it only reaches the private constructor.
     */
    DropDownPanelHandler(DropDownPanel dropdownpanel, byte byte0)
    {
        this(dropdownpanel);
    }

    @Override
    public final void handleMessage(Message message)
    {
        switch(message.what)
        {
        default:
            return;

        case 2000:
            DropDownPanel.prepareFling(panel);
            // fall through

        case 1000:
            DropDownPanel.onMove(panel);
            return;
        }
    }

    final DropDownPanel panel;
}
