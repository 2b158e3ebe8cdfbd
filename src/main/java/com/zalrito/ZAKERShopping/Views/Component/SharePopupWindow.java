/*
 * A focusable popup that shows share targets in a grid and reports which one is picked. setItems
 * builds shareItems from the given tabs plus fixed entries, and a click's grid position indexes
 * that same list. showAt places the window and posts the PopupListener's onShow; dismissal, from
 * the blank area, an outside touch or a pick, clears showing and calls onHide.
 */
package com.zalrito.ZAKERShopping.Views.Component;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.zalrito.ZAKERShopping.R;
import com.zalrito.ZAKERShopping.Views.adapter.ShareGridAdapter;
import com.zalrito.ZAKERShopping.model.LabeledPair;
import com.zalrito.ZAKERShopping.model.Tab;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;

public final class SharePopupWindow extends PopupWindow implements AdapterView.OnItemClickListener,
		PopupWindow.OnDismissListener {
	/**
	 * True from showAt until onDismiss.
	 */
	protected boolean showing = false;

	OnItemPickListener listener;

	protected Context context;

	protected PopupListener popupListener = null;

	private SpanView contentView = null;

	private GridView shareGrid = null;

	private View blankView = null;

	List<LabeledPair> shareItems = new ArrayList<LabeledPair>();

	public SharePopupWindow(Context context, int width, int height) {
		super(context);
		this.context = context;
		contentView = (SpanView) LayoutInflater.from(this.context).inflate(
				R.layout.selectitemwindow, null);
		shareGrid = (GridView) this.contentView.findViewById(R.id.share_gridview);
		blankView = this.contentView.findViewById(R.id.share_blank);
		this.blankView.setOnClickListener(new PopupDismissClickListener(this));
		this.setContentView(contentView);
		this.setAnimationStyle(android.R.style.Animation_Toast);
		this.setHeight(height);
		this.setWidth(width);
		this.setTouchable(true);
		this.setOutsideTouchable(true);

		this.setOnDismissListener(this);
		this.setFocusable(true);
		// This replaces the Animation_Toast style set above, so DropDownUp is the one used.
		this.setAnimationStyle(R.style.DropDownUp);
		this.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));// 设置窗体背景为透明
	}

	/**
	 * Each call appends to shareItems without clearing it. Order: one pair per tab, then the
	 * WeChat entries when available, then qq_pk, email_pk and more_pk last.
	 */
	public final void setItems(List<Tab> tabs) {
		for (Tab item : tabs) {
			LabeledPair its = new LabeledPair();
			its.setValue(item.getValue());
			its.setKey(item.getKey());
			this.shareItems.add(its);
		}
		IWXAPI api = WXAPIFactory.createWXAPI(context, null);
		// The weixin_pk entry is added only when api.a() is true, and weixin_friend_pk only when
		// api.b() is also at least 0x21020001.
		if (api.a()) {
			LabeledPair is = new LabeledPair();
			is.setValue(context.getString(R.string.share_wx));
			is.setKey("weixin_pk");
			this.shareItems.add(is);
			if (api.b() >= 0x21020001) {
				LabeledPair label = new LabeledPair();
				label.setValue(context.getString(R.string.share_wx_friend));
				label.setKey("weixin_friend_pk");
				this.shareItems.add(label);
			}
		}

		LabeledPair its = new LabeledPair();
		its.setValue(context.getString(R.string.share_to_qq));
		its.setKey("qq_pk");
		this.shareItems.add(its);

		LabeledPair emailItem = new LabeledPair();
		emailItem.setValue(context.getString(R.string.transmit_email));
		emailItem.setKey("email_pk");
		this.shareItems.add(emailItem);

		LabeledPair other = new LabeledPair();
		other.setValue(context.getString(R.string.more));
		other.setKey("more_pk");
		this.shareItems.add(other);
		// The adapter shows shareItems in order, so grid positions equal list indexes as
		// onItemClick expects.
		ShareGridAdapter adapter = new ShareGridAdapter(this.context, this.shareItems);
		this.shareGrid.setAdapter(adapter);
		this.shareGrid.setOnItemClickListener(this);
	}

	public final void setItemClickListener(OnItemPickListener listener) {
		this.listener = listener;
	}

	public final void showAt(View parent, int xPos, int margin) {
		this.contentView.setTrianglePosition(xPos);
		this.showing = true;
		// Anchored bottom-left over the parent's window and raised by margin pixels; xPos moves
		// the content's triangle.
		this.showAtLocation(parent, Gravity.BOTTOM | Gravity.LEFT, 0, margin);
		this.contentView.postDelayed(new PopupShowRunnable(this), 80);
	}

	public final void onDismiss() {
		this.showing = false;
		if (null != this.popupListener) {
			this.popupListener.onHide();
		}
	}

	/**
	 * Dismisses before notifying; the boolean returned by onItemPicked is not used.
	 */
	public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.dismiss();
		if (null != this.listener) {
			this.listener.onItemPicked(position, this.shareItems.get(position));
		}
	}

	public final void setPopupListener(PopupListener listener) {
		this.popupListener = listener;
	}

}
