/*
 * Parses an SSA Format line into the column positions of the start, end, style and text fields and
 * the total column count. Columns are split on commas after the prefix, trimmed and matched by
 * name. The style column is optional.
 */
package app.subtitle.ssa;

import android.text.TextUtils;

/* package */ final class SsaEventFormat {

    public final int start;
    public final int end;
    /**
     * Column index of the style field, or -1 when the format has none.
     */
    public final int style;
    public final int text;
    /**
     * Counts every column, including ones with unrecognised names.
     */
    public final int fieldCount;

    private SsaEventFormat(int start, int end, int style, int text, int fieldCount) {
        this.start = start;
        this.end = end;
        this.style = style;
        this.text = text;
        this.fieldCount = fieldCount;
    }

    // Returns null if the start, end or text column is missing.
    public static SsaEventFormat parse(String eventFormatLine) {
        com.google.android.exoplayer2.util.a_2.a(eventFormatLine.startsWith("Format:"));
        // substring(7) drops the seven-character "Format:" prefix before splitting.
        String[] fields = TextUtils.split(eventFormatLine.substring(7), ",");
        int start = -1, end = -1, style = -1, text = -1;
        // If a name appears twice, the later column index wins.
        for (int i = 0; i < fields.length; i++) {
            switch (com.google.common.base.c_2.e(fields[i].trim())) {
                case "start":
                    start = i;
                    break;
                case "end":
                    end = i;
                    break;
                case "style":
                    style = i;
                    break;
                case "text":
                    text = i;
                    break;
                default:
                    break;
            }
        }
        if (start != -1 && end != -1 && text != -1) {
            return new SsaEventFormat(start, end, style, text, fields.length);
        } else {
            return null;
        }
    }
}
