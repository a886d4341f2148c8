/*
 * Mutable holder that pairs an untyped tag with a data object, the form in which ResponseCallback
 * receives results. The no-argument constructor leaves both fields null.
 */
package com.raltedex.library.task;

public class TagDataHolder {
	private Object tag;
	private Object data;

	public TagDataHolder() {
	}

	public TagDataHolder(Object tag, Object data) {
		this.tag = tag;
		this.data = data;
	}

	public Object getmTag() {
		return tag;
	}

	public void setmTag(Object tag) {
		this.tag = tag;
	}

	public Object getmData() {
		return data;
	}

	public void setmData(Object data) {
		this.data = data;
	}

}
