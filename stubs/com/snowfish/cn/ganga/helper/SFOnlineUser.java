// Stand-in for the yijie channel SDK's signed-in user: channel id, channel user id and token.
package com.snowfish.cn.ganga.helper;

public class SFOnlineUser {
	private final String channelId;
	private final String channelUserId;
	private final String token;

	public SFOnlineUser(String channelId, String channelUserId, String token) {
		this.channelId = channelId;
		this.channelUserId = channelUserId;
		this.token = token;
	}

	public String getChannelId() {
		return channelId;
	}

	public String getChannelUserId() {
		return channelUserId;
	}

	public String getToken() {
		return token;
	}
}
