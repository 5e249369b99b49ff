// Stand-in for the yijie channel SDK's payment callbacks.
package com.snowfish.cn.ganga.helper;

public interface SFOnlinePayResultListener {
	void onSuccess(String remain);

	void onFailed(String remain);

	void onOderNo(String orderNo);
}
