// Stand-in for the Taobao TOP Android SDK (com.taobao.top.android), not the SDK: only the members this app calls.
// The error a gateway answers with: {"error_response":{"code":..,"msg":..,"sub_code":..,"sub_msg":..}}.
package com.taobao.top.android.api;

import org.json.JSONObject;

public class ApiError {
	private final String code;
	private final String msg;
	private final String subCode;
	private final String subMsg;

	public ApiError(JSONObject errorResponse) {
		this.code = errorResponse.optString("code");
		this.msg = errorResponse.optString("msg");
		this.subCode = errorResponse.optString("sub_code");
		this.subMsg = errorResponse.optString("sub_msg");
	}

	@Override
	public String toString() {
		return "ApiError[code=" + code + ", msg=" + msg + ", sub_code=" + subCode + ", sub_msg=" + subMsg + "]";
	}
}
