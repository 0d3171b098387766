/*
 * Plain holder for code, name and image strings, with no behavior.
 */
package large.associate.tall.growth;

public class VolumePositive{

	public String code;
	public String name;
	public String image;

}
