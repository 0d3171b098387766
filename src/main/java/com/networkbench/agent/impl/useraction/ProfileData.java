/*
 * Immutable profile record whose timestamp defaults to the construction time. The name, category
 * and source getters turn null into an empty string, while profileId and attributes are returned
 * as given and may be null.
 */
package com.networkbench.agent.impl.useraction;

import java.util.Map;

/**
 * 用户资料：id、名称、时间、类别、来源和自定义属性
 */
public class ProfileData {
	private final String profileId;
	private final String profileName;
	private final Long timestamp;
	private final String category;
	private final String source;
	private final Map<String, Object> attributes;

	public ProfileData(String profileId, String profileName, Long timestamp, String category, String source, Map<String, Object> attributes) {
		this.profileId = profileId;
		this.profileName = profileName;
		// A null timestamp becomes the current time in ms, so getTimestamp never returns null.
		this.timestamp = timestamp != null ? timestamp : System.currentTimeMillis();
		this.category = category;
		this.source = source;
		this.attributes = attributes;
	}

	public String getProfileId() {
		return profileId;
	}

	public String getProfileName() {
		return profileName == null ? "" : profileName;
	}

	public Long getTimestamp() {
		return timestamp;
	}

	public String getCategory() {
		return category == null ? "" : category;
	}

	public String getSource() {
		return source == null ? "" : source;
	}

	public Map<String, Object> getAttributes() {
		return attributes;
	}
}
