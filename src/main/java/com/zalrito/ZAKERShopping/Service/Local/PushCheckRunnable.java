/*
 * Fetches push messages in the background and stores the response in the service's config. It then
 * sends what=1 to the service's handler when the response reports success, or what=0 when the
 * response is null or unsuccessful; nothing is sent when the handler is null.
 */
package com.zalrito.ZAKERShopping.Service.Local;

final class PushCheckRunnable implements Runnable {
    final PushService service;

    PushCheckRunnable(PushService service) {
        this.service = service;
    }

    @Override
    public final void run() {
        ShopDataManager api = ShopDataManager.getInstance();
        // config is written before the message is sent, so PushHandler can read it when it handles
        // what=1.
        this.service.config = api.fetchPushMessages();
        if (this.service.config != null && this.service.config.isSuccess()) {
            if (this.service.config.isSuccess() && this.service.handler != null) {
                this.service.handler.sendEmptyMessage(1);

            }
        } else if (this.service.handler != null) { // 沒有資料
            this.service.handler.sendEmptyMessage(0);
        }
    }
}
