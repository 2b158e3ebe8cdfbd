/*
 * BaseTask that posts a share comment. On success it replaces the "sending" text with the
 * repost-success string before the base handleResult broadcasts it; on failure the base class
 * broadcasts the server message.
 */
package com.zalrito.ZAKERShopping.Service.Local;

import android.content.Context;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Service.webservice.JsonResult;

public final class RepostTask extends BaseTask {

    private String pk = null;
    private String pkAuthorId = null;
    private String content = null;
    private String product_ref = null;
    private String parent_id = null;
    private Context ctx = null;

    @Override
    protected Object doInBackground(Object[] params) {

        ShopDataManager api = ShopDataManager.getInstance();

        // Returns the JsonResult from the server call, which onPostExecute casts and hands to
        // handleResult.
        return api.postShareComment(pk, pkAuthorId, content, product_ref, parent_id);

    }

    @Override
    protected final void onPostExecute(Object result) {
        handleResult((JsonResult) result);
    }

    public RepostTask(String pk, String pkAuthorId, String content, String product_ref, String parent_id, Context ctx) {
        super(ctx);
        this.pk = pk;
        this.pkAuthorId = pkAuthorId;
        this.content = content;
        this.product_ref = product_ref;
        this.parent_id = parent_id;
        this.ctx = ctx;

    }

    @Override
    protected final void onPreExecute() {

        super.onPreExecute();
    }

    @Override
    protected final void handleResult(JsonResult result) {


        // resultMessage must be set before calling super, because the base success branch
        // broadcasts resultMessage.
        if (result != null && result.isSuccess()) {

            resultMessage = context.getString(R.string.repost_success);
            message = resultMessage;
        }
        super.handleResult(result);
    }
}
