package com.zalrito.ZAKERShopping.Views.Layers.home;

final class ADViewAdvanceTask implements Runnable {
	final ADView adView;

	ADViewAdvanceTask(ADView paramADView) {
		this.adView = paramADView;
	}

	public final void run() {		
		// on the last page the view starts over instead of advancing
		if (adView.currentPage == adView.pageCount - 1) {
			adView.resetPage();
		}else{
			adView.currentPage = adView.currentPage + 1 ;
		}

			// With pageCount 3, pages advance 0, 1, 2, and then resetPage() runs instead of moving
			// to 3.
			adView.setCurrentPage(adView.currentPage);
		
	}
}
