/*
 * Shows the home ad popup only when the owning view has none yet. It builds the popup from the
 * owner's setting button and activity, shows the stored response, makes the owner its listener and
 * clears the ad-hidden flag.
 */
package com.zalrito.ZAKERShopping.Views.Layers.home;

import com.zalrito.ZAKERShopping.Utils.AppUtils;
import com.zalrito.ZAKERShopping.response.FirstPageResponse;

final class HomeDialogCreator implements Runnable {
	final HomeLayoutView owner;
    private FirstPageResponse callback;
    
    public HomeDialogCreator(HomeLayoutView owner, FirstPageResponse callback) {
		this.owner = owner;
		this.callback = null;
		this.callback = callback ;
	}

	@Override
	public final void run() {
		if( owner.popupDialog == null ){
			owner.popupDialog = new AdPopupWindow(owner.settingButton, owner.activity) ;
			owner.popupDialog.showAd( owner, this.callback );
			owner.popupDialog.setListener( owner ) ;
			AppUtils.setAdHidden( false);
			this.callback = null;
		}
	}
	
	
}
