/*
 * A Parcelable holder for a file's name, path and type strings. writeToParcel and the Parcel
 * constructor both use the same order, name then path then type, and CREATOR rebuilds instances
 * through that constructor. Changing one order without the other would swap the fields.
 */
package client.shoot;

import android.os.Parcel;
import android.os.Parcelable;

public class IntellectualNervous implements Parcelable{
	public String fileName;
	public String filePath;
	public String fileType;

	
	public IntellectualNervous(){
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(fileName);
		dest.writeString(filePath);
		dest.writeString(fileType);
	}
	
	public static final Creator<IntellectualNervous> CREATOR = new Creator<IntellectualNervous>() {
		@Override
		public IntellectualNervous createFromParcel(Parcel source) {
			return new IntellectualNervous(source);
		}

		@Override
		public IntellectualNervous[] newArray(int size) {
			return new IntellectualNervous[size];
		}
	};
	
	public IntellectualNervous(Parcel in) {
		fileName = in.readString();
		filePath = in.readString();
		fileType = in.readString();
	}
}
