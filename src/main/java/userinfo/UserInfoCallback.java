package userinfo;

import account.ResultCallback;

/**
 * 读取用户信息的结果（成功 onSuccess，失败 onFailure），同 {@link ResultCallback}。
 */
public interface UserInfoCallback extends ResultCallback<Object> {
}
