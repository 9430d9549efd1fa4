/*
 * Static helpers that mostly build strings, concatenated directly or through StringBuilder chains,
 * some with an initial capacity. It also holds a linear scaling function and small Android helpers
 * for logging, reading a Parcel and describing a RecyclerView.
 */
package util.text;

import android.os.Parcel;
import android.os.RemoteException;
import android.util.Log;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.dynamic.IObjectWrapper;

import org.xmlpull.v1.XmlPullParser;

public class StringUtils {
    /**
     * Shifts value by origin, scales the difference, then adds offset. Example: value 5, origin 1,
     * scale 2 and offset 3 give (5-1)*2+3 = 11.
     */
    public static float scaleOffset(float value, float origin, float scale, float offset) {
        return ((value - origin) * scale) + offset;
    }

    public static int lengthWithOffset(String value, int baseLength) {
        // String.valueOf turns null into the text "null", so a null value adds 4 to baseLength.
        return String.valueOf(value).length() + baseLength;
    }

    public static String concat2(String a, String b) {
        return a + b;
    }

    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    public static String appendBoth(StringBuilder builder, String a, String b) {
        builder.append(a);
        builder.append(b);
        return builder.toString();
    }

    public static String appendPositionDescription(XmlPullParser parser, StringBuilder builder, String suffix) {
        builder.append(parser.getPositionDescription());
        builder.append(suffix);
        return builder.toString();
    }

    /**
     * capacity only sizes the builder's initial buffer; it does not cap the result, which grows as
     * needed. The same holds for every capacity parameter below.
     */
    public static StringBuilder newBuilderAppend4(int capacity, String a, String b, String c, String d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d);
    }

    public static StringBuilder newBuilderWith(String constant) {
        return new StringBuilder().append(constant);
    }

    /**
     * Logs message and cause under the "Ads" tag, then returns a RemoteException built with no
     * arguments.
     */
    public static RemoteException newRemoteException(String message, Throwable cause) {
        Log.e("Ads", message, cause);
        return new RemoteException();
    }

    /**
     * Reads a strong binder, wraps it as IObjectWrapper and then recycles the parcel, so the
     * caller must not use the parcel afterwards.
     */
    public static IObjectWrapper readInterface(Parcel parcel) {
        IObjectWrapper iface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return iface;
    }

    public static String concatWithInt(int capacity, String a, int b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static String concatMixed(int capacity, String a, int b, String c, int d) {
        return new StringBuilder(capacity).append(a).append(b).append(c).append(d).toString();
    }

    public static String concatWithCapacity(int capacity, String a, String b) {
        return new StringBuilder(capacity).append(a).append(b).toString();
    }

    public static String concat3WithCapacity(int capacity, String a, String b, String c) {
        return new StringBuilder(capacity).append(a).append(b).append(c).toString();
    }

    public static String appendViewText(RecyclerView view, StringBuilder builder) {
        // String concatenation turns each part into text, so a null adapter or layout manager
        // appears as "null".
        builder.append(" " + view + ", adapter:" + view.getAdapter() + ", layout:" + view.getLayoutManager() + ", context:" + view.getContext());
        return builder.toString();
    }

    public static String concatInt(String a, int b) {
        return a + b;
    }
}
