package app.callback3;

public interface ResponseCallback {
	/**
	 * @param errorCode 错误码
	 * @param errorMsg  错误信息
	 */
	void onResult(int errorCode, String errorMsg);
	
	/**
	 * 获取到数据。
	 * 
	 * @param obj 数据
	 */
	void onData(Object obj);
}
