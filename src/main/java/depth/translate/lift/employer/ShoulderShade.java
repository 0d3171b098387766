/*
 * Serializable record of one uploaded ID photo: its file name, uploaded path and which side it
 * shows.
 */
package depth.translate.lift.employer;

import java.io.Serializable;

/**
 * 上传好的一张证件照：文件名、上传后的路径与证件面。
 */
public class ShoulderShade implements Serializable {
    public String fileName;
    public String filePath;
    public String fileType;
}
