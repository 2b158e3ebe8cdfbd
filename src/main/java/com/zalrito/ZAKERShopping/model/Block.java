/*
 * Parses one block of product items from JSON into a size string and a list of ProductItem.
 * releaseFields releases each item and then empties the list.
 */
package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class Block extends BaseModel {
	private String blockSize = null;
	private List<ProductItem> items = null;

	public Block() {

	}

	public final void parseJson(JSONObject json) {

		if (json != null) {

			this.blockSize = json.optString("block_size",
					AppConstants.unusedPath);

			if (json.has("items")) {
				JSONArray itemArray = json
						.optJSONArray("items");
				if (itemArray != null) {
					int count = itemArray.length();
					// The list is created only for a non-empty array, so a missing, non-array or
					// empty items value leaves getItems() returning null.
					if (count > 0) {
						this.items = new ArrayList<ProductItem>();
						for (int j = 0;; ++j) {
							if (j >= count) {

								break;
							}
							ProductItem item = new ProductItem();
							JSONObject itemJson = null;
							try {
								itemJson = itemArray
										.getJSONObject(j);
							} catch (JSONException e) {
								e.printStackTrace();
							}
							item.parseJson(itemJson);

							this.items.add(item);
						}

					}

				}

			}

		}
		
	}

	public final String getBlockSize() {
		return this.blockSize;
	}

	
	public final List<ProductItem> getItems() {
		return this.items;
	}

	public final void releaseFields() {
		if (this.blockSize != null) {
			this.blockSize = null;
		}
		if (this.items != null) {
			Iterator<ProductItem> iterator = this.items.iterator();
			while (iterator.hasNext()) {
				ProductItem item = (ProductItem) iterator.next();

				item.releaseFields();

			}
			// The list is emptied but kept, so getItems() returns an empty list after release.
			this.items.clear();

		}

	}

	@Override
	protected final void finalize() throws Throwable {
		super.finalize();
	}
}
