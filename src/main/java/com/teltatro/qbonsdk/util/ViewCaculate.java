/*
 * Doubles a padding after truncating it to an int, so 5.7 becomes 10, and returns text sizes
 * unchanged.
 */
package com.teltatro.qbonsdk.util;

/**
 *  뷰 크기 계산
 */
public class ViewCaculate {
	public static int getPadding(float paddingSize) {
		return (int)paddingSize*2;
	}

	public static int getTextSize(int textSize) {
		return textSize;
	}
}
