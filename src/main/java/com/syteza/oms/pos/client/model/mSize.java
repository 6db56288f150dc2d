/*
 * Holds a width and a height in pixels, fixed at construction because there are no setters.
 */
package com.syteza.oms.pos.client.model;

/**
 * 屏幕尺寸 (pixels)
 */
public class mSize {
	private int width;
	private int height;

	public mSize(int width, int height) {
		this.width = width;
		this.height = height;
	}

	public int Width() {
		return width;
	}

	public int Height() {
		return height;
	}
}
