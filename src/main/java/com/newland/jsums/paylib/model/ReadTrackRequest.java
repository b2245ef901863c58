/*
 * An NLRequest that declares no fields of its own and asks for a card's tracks to be read.
 */
package com.newland.jsums.paylib.model;

/**
 * 读磁道请求
 */
public class ReadTrackRequest extends NLRequest {
	private static final long serialVersionUID = -1173921398012468443L;
}
