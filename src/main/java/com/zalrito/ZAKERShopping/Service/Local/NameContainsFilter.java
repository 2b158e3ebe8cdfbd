package com.zalrito.ZAKERShopping.Service.Local;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts a name when its last path segment contains keyword. The match is case-sensitive and the
 * dir argument is ignored.
 */
final class NameContainsFilter implements FilenameFilter {
	
	final LocalFileCache cache;
	String keyword;
	
	/**
	 * Instantiates a new name contains filter.
	 *
	 * @param filter
	 *            the owning file cache
	 * @param keword
	 *            the text a file name must contain
	 */
	NameContainsFilter(LocalFileCache filter, String keword) {
		cache = filter;
		this.keyword = keword;
		
	}
	
	@Override
	public final boolean accept(File dir, String filename) {
		boolean isAccept = false;
		// Wrapping in File and taking getName() drops any leading path, so only the final segment
		// is tested.
		File f = new File(filename);
		String fileShortName = f.getName();
		isAccept = (fileShortName.indexOf(keyword) != -1);
		return isAccept;
	}
	
}
