/*
 * Four constants naming categories of local data, with no fields or behaviour.
 */
package com.zalrito.ZAKERShopping.Service.Local;

public enum DataType {

	DATA_ICONS, 
	DATA_STORE_PIC,
	DATA_CACHE_MEDIA,
	DATA_CACHE_DISPLAYINGIMAGE,

}
