package account;

/**
 * 远程配置 {@link RemoteConfigManager} 的另一个入口。
 */
public class HomeModelFactory extends RemoteConfigManager {
}
