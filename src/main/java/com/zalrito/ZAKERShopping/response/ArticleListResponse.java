/*
 * Parses a topic's article feed from the data object into four independent results: the Article
 * list, a PageTemplate list from ipadconfig.pages, a StageInfo from info, and a Tab list from
 * share. Each section is read even when an earlier one is missing, and a missing section leaves
 * only its own field null. The banner image found under ipadconfig.diyconfig is copied into every
 * PageTemplate, so each template carries it without looking it up again.
 */
package com.zalrito.ZAKERShopping.response;

import com.zalrito.ZAKERShopping.model.Article;
import com.zalrito.ZAKERShopping.model.PageTemplate;
import com.zalrito.ZAKERShopping.model.StageInfo;
import com.zalrito.ZAKERShopping.model.Tab;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 获取某个专题中包含的所有文章的模型类
 */
public final class ArticleListResponse extends BaseResponse {
    public final void parse(final JSONObject json) {
        // json must not be null, because has is called on it directly.
        if (json.has("data")) {
            JSONObject dataJson = json.optJSONObject("data");
            if (dataJson != null) {
                JSONArray articleJsons = dataJson.optJSONArray("articles");
                if(articleJsons != null) {
                	this.articles = new ArrayList<Article>();
                	for (int i = 0; i < articleJsons.length(); i++) {
                		Article article = new Article();
                		JSONObject articleJson = articleJsons.optJSONObject(i);
                		article.parseJson(articleJson);
                		this.articles.add(article);
                	}
                } else {
            		// When articles is missing or not an array, articles stays null and parsing
            		// moves on to ipadconfig, since the exception is caught where it is thrown.
            		try {
            			throw new IllegalArgumentException("抱歉!极有可能,从服务端得到的此批文章的articles为null");
					} catch (Exception e) {
						e.getMessage();
					}
                }
                
                

                JSONObject ipadConfigJson = dataJson.optJSONObject("ipadconfig");

                if(ipadConfigJson != null) {
                    JSONArray pageJsons = ipadConfigJson.optJSONArray("pages");
	                // 还有一个重要字段，是diyconfig对象，我们用来获取首焦图
	                JSONObject diyConfigJson = ipadConfigJson.optJSONObject("diyconfig");

	                // Only the first otherInfos entry is consulted. Its imageUrl comes back as an
	                // empty string when the key is absent, while a missing diyconfig, otherInfos
	                // or first object keeps it null.
	                String imageUrl = null;
					if(diyConfigJson != null) {
						JSONArray otherInfosJsons = diyConfigJson.optJSONArray("otherInfos");
						if(otherInfosJsons != null) {
							JSONObject json4Banner = otherInfosJsons.optJSONObject(0);
							if(json4Banner != null) {
								imageUrl = json4Banner.optString("imageUrl");
							}
						}
					}
					
					// Every template gets the same imageUrl value; e.g. three pages all receive
					// the one banner URL.
					if(pageJsons != null) {
						// 在Json对象中，page对象是一个JSONArray对象
						this.pageConfigs = new ArrayList<PageTemplate>();
		                for (int i = 0; i < pageJsons.length(); i++) {
		                    PageTemplate pageTemplate = new PageTemplate();
		                    JSONObject pageTemplateJson = pageJsons.optJSONObject(i);
		                    // 先解析出带模版、板式信息的模型
		                    pageTemplate.parseJson(pageTemplateJson);
		                    // 设置从diyconfig中取到的imageUrl
		                    pageTemplate.setImageUrl(imageUrl);
		                    this.pageConfigs.add(pageTemplate);
		                }						
					} else {
	            		try {
	            			throw new IllegalArgumentException("抱歉!极有可能,从服务端得到的此批文章的pages为null");
						} catch (Exception e) {
							e.getMessage();
						}
					}

                } else {
            		// Without ipadconfig, pageConfigs stays null, but info and share below are
            		// still parsed.
            		try {
            			throw new IllegalArgumentException("抱歉!极有可能,从服务端得到的此批文章的ipadconfig为null");
					} catch (Exception e) {
						e.getMessage();
					}
                }
                
                
                // 再从data对象下得到专题信息及分享信息
                
                JSONObject infoJson = dataJson.optJSONObject("info");
                if (infoJson != null){
                	this.info = new StageInfo();
                	this.info.parseJson(infoJson);
                }
                
                // share entries become Tab objects in array order; a missing share leaves
                // shareList null.
                JSONArray shareJsons = dataJson.optJSONArray("share");
                if(shareJsons != null) {
                	this.shareList = new ArrayList<Tab>();
                	for (int i = 0; i < shareJsons.length(); i++) {
                		Tab tab = new Tab();
                		JSONObject shareJson = shareJsons.optJSONObject(i);
                		tab.parseJson(shareJson);
                		this.shareList.add(tab);
                	}
                }
                
            }
        }
    }
    /**
     * 专题信息
     */
    protected StageInfo info;
    /**
     * 文章列表
     */
    private List<Article> articles;
    /**
     * diy配置
     */
    private List<PageTemplate> pageConfigs;
    /**
     * 分享信息 share
     */
    protected List<Tab> shareList;

    public final StageInfo getInfo() {
    	return this.info;
    }
    
    public final List<Article> getArticles() {
    	return this.articles;
    }
    
    public final List<PageTemplate> getPageConfigs() {
    	return this.pageConfigs;
    }
    
    public final List<Tab> getShareList() {
    	return this.shareList;
    }
    @Override
    protected final void finalize() throws Throwable {
        super.finalize();
    }
}
