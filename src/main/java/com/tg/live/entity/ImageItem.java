package com.tg.live.entity;

import java.io.Serializable;

/**
 * 图片信息
 */
public class ImageItem implements Serializable {
}
