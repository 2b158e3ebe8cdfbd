// Stand-in for the Google Analytics for Android SDK (com.google.analytics.tracking.android), not the SDK:
// only the members this app calls. Role: the dispatcher; moves the recorded hits to DISPATCHED.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class aj {
	/** Hits dispatched, in order. */
	public static final List<String[]> DISPATCHED = Collections.synchronizedList(new ArrayList<String[]>());

	public aj() {
	}

	/** dispatches the recorded hits */
	public void a(bf tracker) {
		synchronized (bf.SENT) {
			DISPATCHED.addAll(bf.SENT);
			bf.SENT.clear();
		}
	}
}
