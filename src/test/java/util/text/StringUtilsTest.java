/*
 * Runs each public StringUtils helper once with fixed inputs and pins its exact result. It runs
 * under Robolectric so that Android's Log, Xml, Parcel and views behave as on a device. The checks
 * are independent, except that the log check reads the entry newRemoteException has just written,
 * so those two must stay together and in that order.
 */
package util.text;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.util.Log;
import android.util.Xml;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

@RunWith(RobolectricTestRunner.class)
public class StringUtilsTest {
    @Test
    public void publicCallsAsWritten() throws Exception {
        // A delta of 0 demands an exact float match: (5, 2, 3, 1) must give 10.
        assertEquals(10f, StringUtils.scaleOffset(5, 2, 3, 1), 0f);
        // A null string must not throw; with offset 2 the expected result is 6.
        assertEquals(6, StringUtils.lengthWithOffset(null, 2));
        assertEquals("ab", StringUtils.concat2("a", "b"));
        assertEquals("abc", StringUtils.concat3("a", "b", "c"));
        StringBuilder builder = new StringBuilder("x");
        assertEquals("xab", StringUtils.appendBoth(builder, "a", "b"));
        // appendBoth must write into the builder it was given and return its text: "x" plus "a"
        // and "b" gives "xab" both ways.
        assertEquals("xab", builder.toString());
        assertEquals("abcd", StringUtils.newBuilderAppend4(2, "a", "b", "c", "d").toString());
        assertEquals("package:", StringUtils.newBuilderWith("package:").toString());
        // The leading int (0 here, 2 above) does not show in the text; only the strings and the
        // later ints are joined, so "a", 1, "b", 2 gives "a1b2".
        assertEquals("a1", StringUtils.concatWithInt(0, "a", 1));
        assertEquals("a1b2", StringUtils.concatMixed(0, "a", 1, "b", 2));
        assertEquals("ab", StringUtils.concatWithCapacity(0, "a", "b"));
        assertEquals("abc", StringUtils.concat3WithCapacity(0, "a", "b", "c"));
        assertEquals("a7", StringUtils.concatInt("a", 7));
        IllegalStateException cause = new IllegalStateException();
        assertNotNull(StringUtils.newRemoteException("boom", cause));
        // Relies on newRemoteException having logged under the tag "Ads" at ERROR level with its
        // message and the very cause object, which ShadowLog keeps for reading back.
        ShadowLog.LogItem logged = ShadowLog.getLogsForTag("Ads").get(0);
        assertEquals(Log.ERROR, logged.type);
        assertEquals("boom", logged.msg);
        assertSame(cause, logged.throwable);

        XmlPullParser parser = Xml.newPullParser();
        parser.setInput(new StringReader("<a/>"));
        // next() moves the parser onto the start tag of <a/>, so there is a position to describe;
        // only the appended suffix is checked.
        parser.next();
        assertTrue(StringUtils.appendPositionDescription(parser, new StringBuilder(), "!").endsWith("!"));

        Parcel parcel = Parcel.obtain();
        parcel.writeStrongBinder(null);
        // Rewinding to position 0 lets readInterface read back the null binder just written, which
        // must give null.
        parcel.setDataPosition(0);
        assertNull(StringUtils.readInterface(parcel));

        RecyclerView view = new RecyclerView(RuntimeEnvironment.getApplication());
        // A fresh RecyclerView has no adapter or layout manager, hence the two nulls; a space is
        // expected after the builder's ">".
        assertEquals("> " + view + ", adapter:null, layout:null, context:" + view.getContext(),
                StringUtils.appendViewText(view, new StringBuilder(">")));
    }
}
