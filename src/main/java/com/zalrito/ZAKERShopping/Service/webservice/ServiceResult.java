/*
 * Holds the outcome of one request: a status (FAIL 0 by default, SUCCESS 1, and -1 set by
 * sendRequest when there is no network), a message, the decoded body and the content length taken
 * from the response.
 */
package com.zalrito.ZAKERShopping.Service.webservice;

/**
 * 请求服务结果
 * 
 */
public final class ServiceResult {

	/** 搜索提示信息 */
	private String message = null;

	/** 搜索返回的内容 */
	private String responseBody = null;

	/** 搜索返回数据的内容长度 */
	private long contentLength = -1;

	/** 搜索请求结果状态 */
	private int status = FAIL;

	/** 搜索请求失败 */
	public static final int FAIL = 0;

	/** 搜索请求成功 */
	public static final int SUCCESS = 1;

	/**
	 * 搜索返回数据的内容长度
	 * 
	 * @param contentLength
	 */
	public void setContentLength(long contentLength) {
		this.contentLength = contentLength;
	}

	/**
	 * 返回请求的状态码
	 * 
	 * @return
	 */
	public int getStatus() {
		return status;
	}

	/**
	 * 设置请求的状态码
	 * 
	 * @param status
	 */
	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * 返回请求过程中出现提示消息，或是错误提示信息
	 * 
	 * @return
	 */
	public String getMessage() {
		return message;
	}

	/**
	 * 设置请求过程中出现提示消息，或是错误提示信息
	 * 
	 * @param message
	 */
	public void setMessage(String message) {
		// The message is stored only while the status is FAIL or SUCCESS, so callers set it before
		// moving the status to another value such as -1.
		if (status == ServiceResult.FAIL) {
			this.message = message;
		}
		if (status == ServiceResult.SUCCESS) {
			this.message = message;
		}
	}

	/**
	 * 追加出现提示消息，或是错误提示信息
	 */
	public void appendStatusMessage() {
		if (message == null) {
			message = "";
		}
		// Pieces are joined with no separator: SUCCESS with length -1 gives "the response content
		// is unknown or excceds Long.MAX_VALUEresponse success".
		if (contentLength < 0) {
			message += "the response content is unknown or excceds Long.MAX_VALUE";
		}
		if (status == ServiceResult.FAIL) {
			message += "response fail";
		}
		if (status == ServiceResult.SUCCESS) {
			message += "response success";
		}
	}

	/**
	 * 返回请求过程中取得的数据
	 */
	public String getBody() {
		return responseBody;
	}

	/**
	 * 设置请求过程中取得的数据
	 * 
	 * @param response
	 */
	public void setBody(String response) {
		this.responseBody = response;
	}
}
