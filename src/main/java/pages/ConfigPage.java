/*
 * Only adds a factory; everything else keeps AccountPage's defaults, so adapter stays null.
 */
package pages;

import page.AccountPage;

/**
 * 交易页的第五个标签页：账户列表页 {@link AccountPage}
 */
public class ConfigPage extends AccountPage {

    public static ConfigPage newInstance() {
        return new ConfigPage();
    }
}
