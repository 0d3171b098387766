package obletra.girdler;

/**
 * 同 {@link TermCrash}：主页面的实例编号 mainNum 等。
 */
public class MainConfig extends TermCrash {
}
