/*
 * Reads a fixed set of string keys from a JSON item into protected fields that subclasses such as
 * ProductItem read and override. Missing keys fall back to AppConstants.unusedPath, except
 * origin_url and need_user_info, which fall back to null. releaseFields nulls most of these fields
 * afterwards.
 */
package com.zalrito.ZAKERShopping.model;

import com.zalrito.ZAKERShopping.Utils.AppConstants;

import org.json.JSONObject;

public class BaseItem extends BaseModel
{
	
	protected String pk = null;
	protected String title = null;
	protected String defaultPic = null;
	protected String apiUrl = null;
	protected String dataType = null;
	protected String pic = null;
	protected String needUserInfo = null;
	protected String webUrl = null;
	protected String safariUrl = null;
	protected String originUrl = null;
	
	public void parseJson(JSONObject json)
	{
		// A null json skips parsing and leaves every field unchanged; any exception is logged, and
		// the fields assigned before it keep their new values.
		if (json != null)
		{
			try{
				this.pk = json.optString("pk", AppConstants.unusedPath);
				this.title = json.optString("title", AppConstants.unusedPath);
				this.defaultPic = json.optString("default_pic", AppConstants.unusedPath);
				this.apiUrl = json.optString("api_url", AppConstants.unusedPath);
				this.dataType = json.optString("data_type", AppConstants.unusedPath);
				this.pic = json.optString("pic", AppConstants.unusedPath);
				this.webUrl = json.optString("web_url", AppConstants.unusedPath);
				this.safariUrl = json.optString("safari_url", AppConstants.unusedPath);
				this.originUrl = json.optString("origin_url", null);
				this.needUserInfo = json.optString("need_user_info", null);
			}catch(Exception e){
				e.printStackTrace();
			}
		}
	}
	
	
	public String getPk() 
	{
		return pk;
	}

	
	public void setPk(String pk) 
	{
		this.pk = pk;
	}

	
	public String getTitle() 
	{
		return title;
	}

	
	public void setTitle(String title) 
	{
		this.title = title;
	}

	
	public String getApiUrl() 
	{
		return apiUrl;
	}

	
	public void setApiUrl(String apiUrl) 
	{
		this.apiUrl = apiUrl;
	}

	
	public final String getDefaultPic()
	{
		return defaultPic;
	}

	
	public String getPic()
	{
		return pic;
	}
	
	public final String getDataType()
	{
		return dataType;
	}
	
	public final String getWebUrl()
	{
		return webUrl;
	}
	
	public final String getSafariUrl()
	{
		return safariUrl;
	}
	
	public final String getOriginUrl()
	{
		return originUrl;
	}
	
	/**
	 * Only the exact string "Y" counts; the null stored for a missing key gives false.
	 */
	public final boolean isNeedUserInfo()
	{
		return "Y".equals(needUserInfo);
	}

	
	/**
	 * originUrl and needUserInfo are not cleared, so getOriginUrl and isNeedUserInfo still return
	 * their values after release.
	 */
	public void releaseFields()
	{
		if (this.pk != null)
		{
			this.pk = null;
		}
		if (this.title != null) 
		{
			this.title = null;
		}	
		if (this.apiUrl != null) 
		{
			this.apiUrl = null;
		}	
		if (this.defaultPic != null) 
		{
			this.defaultPic = null;
		}
		if (this.dataType != null) 
		{
			this.dataType = null;
		}
		if (this.pic != null) 
		{
			this.pic = null;
		}
		if (this.safariUrl != null)
		{
			this.safariUrl = null;
		}
		if (this.webUrl != null)
		{
			this.webUrl = null;
		}
	}
	
	@Override
	protected void finalize() throws Throwable 
	{
		super.finalize();
	}
	
}
