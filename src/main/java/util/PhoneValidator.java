/*
 * A singleton that forwards the phone-number check to ScreenUtils; the instance is created eagerly
 * and getInstance always returns that one.
 */
package util;

import screen.ScreenUtils;

/**
 * 判断登录名是否为手机号
 */
public class PhoneValidator {

    public static final PhoneValidator instance = new PhoneValidator();

    public static PhoneValidator getInstance() {
        return instance;
    }

    public boolean isPhoneNumber(String text) {
        return ScreenUtils.getInstance().isPhoneNumber(text);
    }
}
