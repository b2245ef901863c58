/*
 * Holds a single public compile-time constant for other code to branch on.
 */
package com.newland.jsums.paylib;

public class RunningModel {
	public static final boolean DEBUG = true;// 模式判断是否为输出log调试模式
}
