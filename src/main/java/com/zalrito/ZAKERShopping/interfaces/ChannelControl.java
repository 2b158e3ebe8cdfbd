package com.zalrito.ZAKERShopping.interfaces;

import android.content.Context;

import com.zalrito.ZAKERShopping.model.BaseModel;
import com.zalrito.ZAKERShopping.model.HomeInfo;
import com.zalrito.ZAKERShopping.model.PageBlock;

import java.util.List;

/**
 * Home page data as the home screen, its pages and their adapters see it: one group (PageBlock)
 * per page, the channel items of a group, and the banner products of a group's big block.
 */
public interface ChannelControl {
	void loadData();

	void loadAllChannels(Context context);

	void reload();

	void release();

	HomeInfo getChannelInfo();

	int getGroupCount();

	Object getGroup(int groupPosition);

	List<PageBlock> getGroups();

	int getChildCount(int groupPosition);

	BaseModel getChild(int groupPosition, int childPosition);

	int getChildCountAt(int groupPosition);

	BaseModel getChildAt(int groupPosition, int childPosition);
}
