/*
 * Lazily created singleton holding a fixed set of event tag names.
 */
package com.galrono.fangdaip2p.observer;

import java.util.HashSet;
import java.util.Set;

public class EventTagRegistry {

	private static final Set<String> tags = new HashSet<>();

	private volatile static EventTagRegistry instance;

	/**
	 * Filling the static set here means it stays empty until getInstance() first runs.
	 */
	private EventTagRegistry() {
		tags.add("update_invest_tag");
		tags.add("kill_activity_tag");
		tags.add("exit_app_tag");
		tags.add("switch_invest_tag");
		tags.add("update_app_config_tag");
	}

	public static synchronized EventTagRegistry getInstance() {
		if (instance == null) {
			instance = new EventTagRegistry();
		}
		return instance;

	}

	/**
	 * 判断是否定义了此事件 *
	 */
	public boolean isKnownTag(String tag) {
		// Exact, case-sensitive match; a null tag returns false.
		return tags.contains(tag);
	}
}
