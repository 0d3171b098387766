package request;

/**
 * 加载的结果：出错时交回错误码与提示，成功时交回状态
 */
public interface LoadListener {

    void onError(int errCode, String msg);

    void onLoaded(int status);
}
