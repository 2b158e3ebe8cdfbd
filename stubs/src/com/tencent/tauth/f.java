// Stand-in for the Tencent open SDK for QQ (com.tencent.tauth), not the SDK: only the members this app calls.
// Role: the error handed to c.a(f).
package com.tencent.tauth;

public class f {
	public final int code;
	public final String message;

	public f(int code, String message) {
		this.code = code;
		this.message = message;
	}

	@Override
	public String toString() {
		return "error " + code + ": " + message;
	}
}
