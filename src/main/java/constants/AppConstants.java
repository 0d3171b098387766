package constants;

import obletra.girdler.TermCrash;

/**
 * {@link TermCrash} 的另一个名字：mainNum 为主页面的实例序号
 */
public class AppConstants extends TermCrash {
}
