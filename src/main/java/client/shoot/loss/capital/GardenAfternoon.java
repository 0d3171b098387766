/*
 * Plain data holder whose public status field is also exposed through a getter.
 */
package client.shoot.loss.capital;

/**
 * 日志上传前的询问回复：status 表示是否需要上传
 */
public class GardenAfternoon {
    public String status;

    public String getStatus() {
        return status;
    }
}
