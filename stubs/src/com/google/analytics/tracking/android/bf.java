// Stand-in for the Google Analytics for Android SDK (com.google.analytics.tracking.android), not the SDK:
// only the members this app calls. Role: the tracker. Keeps each hit so a test can read it.
package com.google.analytics.tracking.android;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class bf {
	/** Hits recorded and not yet dispatched, as {"event", category, action, label, value} or {"screen", name}. */
	public static final List<String[]> SENT = Collections.synchronizedList(new ArrayList<String[]>());

	public bf() {
	}

	/** sends an event */
	public void a(String category, String action, String label, long value) {
		SENT.add(new String[] { "event", category, action, label, String.valueOf(value) });
	}

	/** sends a screen view */
	public void c(String screenName) {
		SENT.add(new String[] { "screen", screenName });
	}
}
