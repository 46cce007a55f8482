/*
 * Video capture settings for the main stream and a smaller window. The main values are public
 * fields read and written directly, while the small-window values also have getters and setters.
 */
package com.tg.live.entity;

public class VideoInfo {

	public  int               nCodecType;		// 编解码类型
	public  int               nCapWidth;		// 采集输入视频宽度
	public  int               nCapHeight;		// 采集输入视频高度
	public  int               nCapFrame;		// 采集输入帧率	
	public  int               nBitRate;			// 采集输入码率
	//小窗配置
	public  int 			  miniVideoWidth;		// 小窗采集输宽度
	public  int               miniVideoHeight;		// 小窗采集输入高度
	public  int               miniVideoQuality;		// 小窗采集输入质量

	public int getMiniVideoWidth() {
		return miniVideoWidth;
	}

	public void setMiniVideoWidth(int miniVideoWidth) {
		this.miniVideoWidth = miniVideoWidth;
	}

	public int getMiniVideoHeight() {
		return miniVideoHeight;
	}

	public void setMiniVideoHeight(int miniVideoHeight) {
		this.miniVideoHeight = miniVideoHeight;
	}

	public int getMiniVideoQuality() {
		return miniVideoQuality;
	}

	public void setMiniVideoQuality(int miniVideoQuality) {
		this.miniVideoQuality = miniVideoQuality;
	}

	@Override
	public String toString() {
		// Prints only the five main capture fields; the three small-window fields do not appear in
		// the text.
		return "VideoInfo [" +
				" nCodecType= " + nCodecType +
				", nCapWidth = " + nCapWidth +
				", nCapHeight = " + nCapHeight +
				", nCapFrame = " + nCapFrame +
				", nBitRate = " + nBitRate +
				"" + " ]";
	}
}
