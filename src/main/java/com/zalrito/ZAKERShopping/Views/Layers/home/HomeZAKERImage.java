/*
 * Image view whose loadImage hands the URL to a LoadImageTask run through TaskExecutor, so the
 * load does not happen on the caller's thread. Each constructor also creates an ImageHandler bound
 * to this view.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import com.zalrito.ZAKERShopping.Utils.TaskExecutor;
import com.zalrito.ZAKERShopping.Views.Component.ZAKERImage;

public class HomeZAKERImage extends ZAKERImage {

    private final String tag = HomeZAKERImage.class.getSimpleName();

    Handler handler = null;

    public HomeZAKERImage(Context context, AttributeSet attributeSet){
        super(context, attributeSet);
        initHandler();
    }

    public HomeZAKERImage(Context context){
        super(context);
        initHandler();
    }

    public HomeZAKERImage(Context context, boolean isFixScale){
        super(context, isFixScale);
        initHandler();
    }

    private void initHandler() {
        handler = new ImageHandler(this);
    }

    /**
     * 覆盖实现加载图片，交给后台任务执行
     */
    @Override
    final public boolean loadImage(String imageUrl) {
        // The instance returned here is discarded; the load itself goes through the static execute
        // call.
        TaskExecutor.getInstance();
        TaskExecutor.execute(new LoadImageTask(this, imageUrl));
        // Returns true as soon as the task is queued, so the result does not tell whether the
        // image actually loaded.
        return true;
    }
}
