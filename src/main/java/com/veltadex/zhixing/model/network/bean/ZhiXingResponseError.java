/*
 * Adds an error code and message to the inherited ok flag; the String constructor builds one
 * locally with code 0.
 */
package com.veltadex.zhixing.model.network.bean;

/**
 * The whole envelope of a failed call, e.g. {"ok":false,"error_code":200004,"error":"..."}.
 */
public class ZhiXingResponseError extends BaseZhixingResponse {

	int error_code;

	String error;

	public ZhiXingResponseError() {
	}

	public ZhiXingResponseError(String error) {
		this.error = error;
	}

	public int getError_code() {
		return error_code;
	}

	public void setError_code(int error_code) {
		this.error_code = error_code;
	}

	public String getError() {
		return error;
	}

	/**
	 * Returns the same value as getError under a second name.
	 */
	public String getErrorMessage() {
		return error;
	}

}
