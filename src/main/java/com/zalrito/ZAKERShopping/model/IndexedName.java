/*
 * Holds a name, its index letter and a nick, filled from a JSON object by parseJson or set through
 * the setters; nick has no setter, so it can only come from JSON.
 */
package com.zalrito.ZAKERShopping.model;

import org.json.JSONObject;

/**
 * 包含名称、首字母和昵称的数据模型
 *
 */
public final class IndexedName extends BaseModel {
    /**
     * A key that is absent leaves its field null, because null is the default passed to each
     * optString.
     */
    public final void parseJson(final JSONObject json) {
    	this.name = json.optString("name", null);
    	this.letter = json.optString("letter", null);
        this.nick = json.optString("nick", null);
    }
    
    private String name;
    private String letter;
	private String nick = null;
    
    public final String getName() {
		return this.name;
	}
    public final void setName(String name) {
		this.name = name;
	}
	
	public final String getLetter() {
		return this.letter;
	}
    public final void setLetter(String letter) {
		this.letter = letter;
	}
	
	public final String getNick() {
		return this.nick;
	}

}
