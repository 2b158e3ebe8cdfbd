/*
 * Plain holder of three FrameAndTextImageView fields with no logic; all start null until assigned.
 */
package com.zalrito.ZAKERShopping.Views.adapter;

import com.zalrito.ZAKERShopping.Views.Component.FrameAndTextImageView;

public final class TripleImageHolder
{

	public FrameAndTextImageView firstImage;
	public FrameAndTextImageView secondImage;
	public FrameAndTextImageView thirdImage;

	public TripleImageHolder()
	{
	}
}
