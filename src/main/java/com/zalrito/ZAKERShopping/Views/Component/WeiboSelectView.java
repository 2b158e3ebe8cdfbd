/*
 * Renders a vertical index of 27 rows ("~" then A to Z) and reports the touched row to a
 * QueryListener. At rest, with selectedIndex at -1, it draws a collapsed form: only A and Z, with
 * columns of dots between them. Once a row is selected, every letter is drawn and the selected one
 * is blue and bold. dispatchTouchEvent maps the touch y to a row, updates selectedIndex and
 * pressed, and invalidates; onDraw reads that state to choose between the two forms.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.Arrays;
import java.util.List;

/**
 * <pre>
 * 微博字母索引选择器
 * </pre>
 */
public class WeiboSelectView extends View {

	/**
	 * 字母列表
	 */
	private List<String> letters = null;
	
	/**
	 * 当前选择的索引
	 */
	private int selectedIndex = -1;
	
	/**
	 * 画笔
	 */
	private Paint paint = null;
	
	/**
	 * 是否按下
	 */
	private boolean pressed = false;
	
	/**
	 * 点号的X位置
	 */
	private float dotX = -1;
	
	/**
	 * 选择事件
	 */
	QueryListener listener;
	
	public WeiboSelectView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		paint = new Paint();
		initLetters();
	}
	
	public WeiboSelectView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint = new Paint();
		initLetters();
	}

	public WeiboSelectView(Context context) {
		super(context);
		paint = new Paint();
		initLetters();
	}

	/**
	 * 初始化字母列表
	 */
	private void initLetters(){
		// Row order fixes the touch mapping: index 0 is "~", and 1 to 26 are A to Z.
		this.letters = Arrays.asList("~","A","B","C","D","E","F","G","H","I","J","K","L","M","N","O","P","Q","R","S","T","U","V","W","X","Y","Z");
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		//绘制背景
		if(this.pressed){
			canvas.drawColor(Color.argb(30, 0, 0, 0));
		}
		
		int height = this.getHeight();// 获取对应高度
		int width = this.getWidth(); // 获取对应宽度
		// Integer division: a 540-px view gives 20-px rows, and any leftover pixels stay blank at
		// the bottom.
		int singleHeight = height / this.letters.size();// 获取每一个字母的高度
		
		// Dividing by 27, the row count, makes the text size equal singleHeight when the height
		// divides evenly.
		int textSize = height/27;
		
		for (int i = 0; i < this.letters.size(); i++) {
			paint.setColor(Color.rgb(125, 125, 125));
			paint.setTextSize(textSize);
			paint.setTypeface(Typeface.DEFAULT);
			paint.setAntiAlias(true);
			if (i == selectedIndex) {
				paint.setColor(Color.parseColor("#3399ff"));
				paint.setFakeBoldText(true);
			}
			// x坐标等于中间-字符串宽度的一半.
			float xPos = width / 2 - paint.measureText(this.letters.get(i)) / 2;
			// The baseline sits at the bottom of row i, so row 0's text ends at y = singleHeight.
			float yPos = singleHeight * i + singleHeight;
			if (this.selectedIndex == -1) {
				// Rows 0, 1 and the last are handled below. Rows 2 to size-3 each get four dots at
				// quarter-row steps, and row size-2 gets nothing, leaving a gap above Z.
				if (i != 0 && i != 1 && i != this.letters.size() - 1) {
					if (i != this.letters.size() - 2) {
						canvas.drawText(".", this.dotX - width / 20, yPos - singleHeight / 4, paint);
						canvas.drawText(".", this.dotX - width / 20, yPos, paint);
						canvas.drawText(".", this.dotX - width / 20, yPos + singleHeight / 4, paint);
						canvas.drawText(".", this.dotX - width / 20, yPos + singleHeight / 2, paint);
					}
				} else {
					// Row 0 is always reached first, so dotX is set to the center before any dot
					// row uses it; "~" itself is not drawn in this form.
					this.dotX = width / 2;
					if (i == 1 ) {
						canvas.drawText(this.letters.get(i), xPos, yPos, paint);
					}
					if (i == this.letters.size() - 1 ) {
						canvas.drawText(this.letters.get(i), xPos, yPos, paint);
					}
				}
			} else {
				canvas.drawText(this.letters.get(i), xPos, yPos, paint);
			}
			// Resetting each row keeps the selected row's blue and bold from carrying over; the
			// next pass sets its attributes again.
			paint.reset();// 重置画笔
		}
	}
	
	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {

		final int action = event.getAction();// get event code
		final float y = event.getY();// get touch point y coordinate
		final int oldChoose = this.selectedIndex;
		
		final QueryListener listener = this.listener;
		// y over the height, scaled by 27: on a 540-px view, y = 100 gives 5 ("E"). Touches below
		// the view give indices past the end, which the range checks ignore.
		final int index = (int) (y / this.getHeight() * this.letters.size());// index of the touched letter
														
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			this.pressed = true;
			
			// Selection, the listener call and the repaint all happen only when a listener is set
			// and the index is in range.
			if (oldChoose != index) {
				if (listener != null) {
					if (index >= 0 && index < this.letters.size()) {
						listener.onQueryChanged(this.letters.get(index));
						this.selectedIndex = index;
						this.invalidate();// repaint

					}

				}
			}

			break;
		// Lifting the finger returns to the collapsed form; dotX goes back to -1 until the next
		// draw sets it.
		case MotionEvent.ACTION_UP:
			this.pressed = false;
			this.selectedIndex = -1;
			this.dotX = -1;
			this.invalidate();
			break;
		case MotionEvent.ACTION_MOVE:
			if (oldChoose != index) {
				if (listener != null) {
					if (index >= 0 && index < this.letters.size()) {
						listener.onQueryChanged(this.letters.get(index));
						this.selectedIndex = index;
						this.invalidate();
					}
				}

			}
			break;
		default:
			break;
		}
		// Returning true consumes every event, so after ACTION_DOWN this view keeps receiving the
		// rest of the gesture.
		return true;
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		return super.onTouchEvent(event);
	}

	/**
	 * 设置监听事件
	 * @param listener 监听事件
	 */
	public final void setListener(QueryListener listener){
		this.listener = listener;
	}
}
