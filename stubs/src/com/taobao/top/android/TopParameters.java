// Stand-in for the Taobao TOP Android SDK (com.taobao.top.android), not the SDK: only the members this app calls.
package com.taobao.top.android;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class TopParameters {
	private String method;
	private final List<String> fields = new ArrayList<String>();
	private final Map<String, String> params = new LinkedHashMap<String, String>();

	public void setMethod(String method) {
		this.method = method;
	}

	public void addFields(String... names) {
		for (String name : names) {
			fields.add(name);
		}
	}

	public void addParam(String key, String value) {
		params.put(key, value);
	}

	String getMethod() {
		return method;
	}

	List<String> getFields() {
		return fields;
	}

	Map<String, String> getParams() {
		return params;
	}
}
