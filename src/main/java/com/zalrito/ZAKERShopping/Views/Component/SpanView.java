/*
 * LinearLayout that, after its children are drawn, adds a faint one-pixel line along its bottom
 * edge and, when showTriangle is set, a triangle bitmap near the bottom. dispatchDraw draws both
 * over the children. trianglePosition sets the triangle's horizontal centre, and triangleImageRes
 * picks its image.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Utils.ThemeUtils;

public class SpanView extends LinearLayout {
	private Context context = null;
	private Paint paint = null;
	//箭头的横向位置
	private int trianglePosition = 0;
	private boolean showTriangle = false;
	//是否绘制底部分割线
	private boolean showBottomLine = true;
	//三角图片资源，-1表示使用默认图片
	private int triangleImageRes = -1;

	public SpanView(Context context) {
		super(context);
		this.context = context;
		paint = new Paint();
	}

	public SpanView(Context context, AttributeSet set) {
		super(context, set);
		this.context = context;
		paint = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(getContext().getResources().getColor(
				R.color.gridview_item_line_color));
		// The colour's own alpha is saved so the triangle is drawn at full colour opacity, while
		// the line uses alpha 75 of 255.
		int colorAlpha = paint.getAlpha();
		paint.setAlpha(75);
		paint.setStrokeWidth(1);// 设置线宽
		
		int margin = context.getResources().getDimensionPixelSize(R.dimen.weibo_detail_share_span);
		if (showBottomLine)
		  canvas.drawLine(0, getHeight() - 1, getWidth(), getHeight() - 1, paint);

		if (showTriangle) {
			paint.setAlpha(colorAlpha);
			Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(),
					triangleImageRes == -1 ? R.drawable.share_triangle : triangleImageRes);
			bitmap = ThemeUtils.themeBitmap(bitmap);
			int height = getHeight();
			int width = getWidth();
			// 0 means unset: the position becomes a tenth of the width and stays stored, so a
			// later width change does not move it. Example: width 480 gives 48, and a 20 px bitmap
			// is drawn from x = 38.
			if (trianglePosition == 0) {
				trianglePosition = width / 10;
			}
			// The bitmap's top sits margin pixels above the bottom; a custom image is raised 2 px
			// more.
			canvas.drawBitmap(bitmap, trianglePosition - bitmap.getWidth() / 2,
					triangleImageRes == -1? height - margin : height - margin - 2, paint);

		}
	}
	
	public final void setTrianglePosition(int pos) {
		trianglePosition = pos;
	}
}
