/*
 * Self-rescheduling timer for the auto-switching view: each run reposts itself after
 * switchIntervalMs until stopped is set. While the user is touching, a run only reschedules.
 * Otherwise it advances with showNext unless flag is set.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

final class AutoSwitchTask implements Runnable {
	final AutoSwitchView autoSwitchView;

	AutoSwitchTask(AutoSwitchView paramAutoSwitchView) {
		this.autoSwitchView = paramAutoSwitchView;
	}

	public final void run() {
		if (this.autoSwitchView.touching) {
			if (!this.autoSwitchView.stopped)
				this.autoSwitchView.postDelayed(this,
						this.autoSwitchView.switchIntervalMs);
			return;
		}

		if (!this.autoSwitchView.flag) {
			this.autoSwitchView.showNext();
		}
		if (!this.autoSwitchView.stopped)
			this.autoSwitchView.postDelayed(this,
					this.autoSwitchView.switchIntervalMs);
	}

	protected final void finalize() throws Throwable {
		super.finalize();
	}
}
