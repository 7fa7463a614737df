// Stand-in for the options class of the image cropper library the app names vego.cropper (its served
// build needs AndroidX versions whose resources aapt 1 cannot compile): the requested output size.
package vego.cropper;

import android.os.Parcel;
import android.os.Parcelable;

public class CropImageOptions implements Parcelable {
    public int outputRequestWidth;
    public int outputRequestHeight;
    public CropImageView.RequestSizeOptions outputRequestSizeOptions;

    public CropImageOptions() {
    }

    protected CropImageOptions(Parcel in) {
        outputRequestWidth = in.readInt();
        outputRequestHeight = in.readInt();
        String sizeOptions = in.readString();
        outputRequestSizeOptions = sizeOptions == null ? null : CropImageView.RequestSizeOptions.valueOf(sizeOptions);
    }

    /** Throws when a requested size is negative. */
    public void validate() {
        if (outputRequestWidth < 0 || outputRequestHeight < 0) {
            throw new IllegalArgumentException("Cannot set request width/height value to a number < 0");
        }
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(outputRequestWidth);
        dest.writeInt(outputRequestHeight);
        dest.writeString(outputRequestSizeOptions == null ? null : outputRequestSizeOptions.name());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<CropImageOptions> CREATOR = new Creator<CropImageOptions>() {
        @Override
        public CropImageOptions createFromParcel(Parcel in) {
            return new CropImageOptions(in);
        }

        @Override
        public CropImageOptions[] newArray(int size) {
            return new CropImageOptions[size];
        }
    };
}
