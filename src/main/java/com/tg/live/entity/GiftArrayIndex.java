/*
 * Holds where a gift animation is drawn as a list of points, plus its width and height kept as
 * strings; Gift fills it from JSON through Gson.
 */
package com.tg.live.entity;

import android.graphics.PointF;

import java.util.List;

/**
 * 礼物动画播放位置数据类
 */
public class GiftArrayIndex {
	//播放位置
	private List<PointF> location;
	//播放宽度
	private String drawWidth;
	//播放高度
	private String drawHeight;

	public List<PointF> getLocation() {
		return location;
	}

	public void setLocation(List<PointF> location) {
		this.location = location;
	}

	public String getDrawWidth() {
		return drawWidth;
	}

	public void setDrawWidth(String drawWidth) {
		this.drawWidth = drawWidth;
	}

	public String getDrawHeight() {
		return drawHeight;
	}

	public void setDrawHeight(String drawHeight) {
		this.drawHeight = drawHeight;
	}
}
