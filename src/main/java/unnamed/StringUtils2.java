/*
 * Small text helpers: building and logging a message, reading an edit field, moving its cursor.
 */
package unnamed;

import android.widget.EditText;
import android.widget.TextView;

public final class StringUtils2 {
    private StringUtils2() {
    }

    public static StringBuilder newBuilder(String start) {
        return new StringBuilder(start);
    }

    /** Appends the value and logs the whole message under the tag. */
    public static void appendAndLog(StringBuilder builder, int value, String tag) {
        Logger.d(tag, builder.append(value).toString());
    }

    public static String readText(EditText editText) {
        return editText.getText().toString();
    }

    /** Puts the edit field's cursor after the last character of the text shown in text. */
    public static void moveCursorToEnd(EditText editText, TextView text) {
        editText.setSelection(text.getText().length());
    }
}
