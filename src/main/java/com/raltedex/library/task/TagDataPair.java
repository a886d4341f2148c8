/*
 * Mutable pair of an untyped tag and data object, with the same fields and accessors as
 * TagDataHolder. The no-argument constructor leaves both null until the setters are called.
 */
package com.raltedex.library.task;

/**
 * 一对值
 */
public class TagDataPair {
	private Object tag;
	private Object data;
	
	public TagDataPair(){}
	public TagDataPair(Object tag,Object data){
		this.tag=tag;
		this.data=data;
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
