// Stand-in for the Tencent open SDK for QQ (com.tencent.tauth), not the SDK: only the members this app calls.
// Role: the listener of a share (error, cancel, complete).
package com.tencent.tauth;

import org.json.JSONObject;

public interface c {
	/** error */
	void a(f error);

	/** cancelled */
	void a();

	/** completed */
	void a(JSONObject result);
}
