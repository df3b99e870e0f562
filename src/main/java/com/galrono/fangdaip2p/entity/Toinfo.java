/*
 * Holds a single target URL string and is serializable. toString prints it as Toinfo [to_url=...],
 * with null when unset.
 */
package com.galrono.fangdaip2p.entity;

import java.io.Serializable;

public class Toinfo implements Serializable{

	private static final long serialVersionUID = -7060210544600464481L;
	
	private String to_url;

	public String getTo_url() {
		return to_url;
	}

	public void setTo_url(String to_url) {
		this.to_url = to_url;
	}

	@Override
	public String toString() {
		return "Toinfo [to_url=" + to_url + "]";
	}
	
	

}
