/*
 * Serializable entry pairing two integer identifiers with a title and a URL string, each read and
 * written through plain accessors.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

/**
 * 公告与帮助配置
 */
public class ArchiveConfig implements Serializable {

	private static final long serialVersionUID = 3263157173829881422L;

	/**
	 * Both ids default to 0 when unset; the two strings default to null.
	 */
	private int cid;
	private String httpurl;
	private int id;
	private String title;

	public int getCid() {
		return cid;
	}

	public String getHttpurl() {
		return httpurl;
	}

	public int getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public void setCid(int cid) {
		this.cid = cid;
	}

	public void setHttpurl(String httpurl) {
		this.httpurl = httpurl;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	
	
}
