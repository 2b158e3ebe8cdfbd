/*
 * Plain key/value holder with no JSON parsing; both fields start null and are protected, so
 * subclasses and classes in the same package can read them directly.
 */
package com.zalrito.ZAKERShopping.model;

/**
 * 一组key-value对的模型跟类
 *
 */
public final class LabeledPair extends BaseModel {	

	public final String getKey() {
		return this.key;
	}
	public final void setKey(String key) {
		this.key = key;
	}

	public final String getValue() {
		return this.value;
	}
	public final void setValue(String value) {
		this.value = value;
	}

	protected String key = null;
	protected String value = null;

}
