/*
 * Timer task run after a shake: it stops any ongoing vibration and re-registers the ShakeListener,
 * which checks the shake setting again.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import java.util.TimerTask;

final class ShakeResetTask extends TimerTask {
    final ShakeListener shake;

    ShakeResetTask(ShakeListener shake) {
        this.shake = shake;
    }

    @Override
    public final void run() {
        if (this.shake.vibrator != null) {
            this.shake.vibrator.cancel();

        }
        shake.startListening();
    }
}
