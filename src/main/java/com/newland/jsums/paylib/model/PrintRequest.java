/*
 * An NLRequest that declares no fields of its own and asks for a printout.
 */
package com.newland.jsums.paylib.model;

/**
 * 打印请求
 */
public class PrintRequest extends NLRequest {
	private static final long serialVersionUID = 4418840264736245127L;
}
