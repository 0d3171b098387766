package model;

/**
 * 日志压缩包上传的回复
 */
public class UploadResult {
    public String code;
    public String msg;
}
