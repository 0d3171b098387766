package large.associate.slice.passage;

/**
 * 公司信息请求，同 {@link GlobalDesire}。
 */
public class CompanyRequest extends GlobalDesire {
}
