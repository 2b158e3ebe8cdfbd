// Stand-in for the WeChat open SDK (com.tencent.mm.sdk.openapi), not the SDK: only the members this app calls.
// Role: a message request that came from WeChat in an intent's extras.
package com.tencent.mm.sdk.openapi;

import android.os.Bundle;

public class d {
	/** Extras key under which this stand-in reads the request's transaction id. */
	public static final String KEY_TRANSACTION = "wx_transaction";

	/** transaction id */
	public String a;

	public d(Bundle extras) {
		if (extras != null) {
			this.a = extras.getString(KEY_TRANSACTION);
		}
	}
}
