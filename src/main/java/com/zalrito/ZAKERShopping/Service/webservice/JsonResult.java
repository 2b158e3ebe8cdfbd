/*
 * Carries one web service reply: the raw JSON text, a status code and a message, each set through
 * a plain setter. isSuccess treats only status 1 as success, so a new object with the default
 * status 0 counts as failed. toJsonObject parses the stored text again on every call. It returns
 * null when the text is null or is not valid JSON, and prints the parse error in the second case.
 */
package com.zalrito.ZAKERShopping.Service.webservice;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 请求服务的结果数据（来自Json）
 */
public final class JsonResult implements Serializable
{
	private String json;
	private int status;
	private String message;
	
	/**
	 * 返回码,表明请求是否成功
	 * @return
	 */
	public final int getStatus() {
		return status;
	}
	public final void setStatus(int status) {
		this.status = status;
	}
	
	/**
	 * 返回值描述信息
	 * @return
	 */
	public final String getMessage() {
		return message;
	}
	public final void setMessage(String message) {
		this.message = message;
	}
	
	/**
	 * 请求的返回结果(原始Json文本内容）
	 * @return
	 */
	public final String getJson() {
		return json;
	}
	public final void setJson(String json) {
		this.json = json;
	}
	
	/**
	 * 将json的文本内容转换为Json对象
	 * @return
	 */
	public final JSONObject toJsonObject()
	{
		JSONObject jo = null;
		if(this.json != null)
		{
			try {
				jo = new JSONObject(this.json);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return jo;
	}
	
	/**
	 * 请求是否成功
	 * @return
	 */
	public final boolean isSuccess() { 
		return this.status == 1;
	}

}
