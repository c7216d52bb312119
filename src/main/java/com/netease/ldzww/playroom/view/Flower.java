/*
 * Holds one falling bitmap: its image, the straight Path it follows and a progress value that
 * FlowerFallView turns into a distance along that path when drawing. Only toString reads the x and
 * y fields.
 */
package com.netease.ldzww.playroom.view;

import android.graphics.Bitmap;
import android.graphics.Path;

import java.io.Serializable;

/**
 * 花对象实体类
 * 包含以下属性：
 * 1、位图
 * 2、位置
 * 3、运动轨迹
 * 4、进度值
 *
 */
public class Flower implements Serializable {
	private float x;
	private float y;
	private Path path;
	private float value;

	private Bitmap bitmap;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public Path getPath() {
		return path;
	}

	public void setPath(Path path) {
		this.path = path;
	}

	public float getValue() {
		return value;
	}

	public void setValue(float value) {
		this.value = value;
	}

	@Override
	public String toString() {
		return "Fllower [ x=" + x + ", y=" + y + ", path=" + path + ", value="
				+ value + "]";
	}

}
