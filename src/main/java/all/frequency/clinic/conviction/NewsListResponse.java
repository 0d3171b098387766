package all.frequency.clinic.conviction;

/**
 * 资讯列表 {@link UrgeBadly} 的另一个名字
 */
public class NewsListResponse extends UrgeBadly {
}
