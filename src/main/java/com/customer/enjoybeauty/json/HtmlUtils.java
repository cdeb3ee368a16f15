/*
 * Converts between plain text and HTML: htmlToText renders HTML to text with its line breaks kept,
 * and escape encodes text as HTML.
 */
package com.customer.enjoybeauty.json;

import android.text.Html;

public class HtmlUtils {
    public static String htmlToText(String _text) {
        try {
            // Newlines become <br /> so the line breaks survive rendering; on a RuntimeException
            // the text with these replacements is returned as is.
            _text = _text.replaceAll("(\r\n|\n)", "<br />");
            return Html.fromHtml(_text).toString();
        } catch (RuntimeException re) {
            return _text;
        }
    }

    public static String escape(CharSequence cs) {
        StringBuilder sb = new StringBuilder();
        appendEscaped(sb, cs, 0, cs.length());
        return sb.toString();
    }

    private static void appendEscaped(StringBuilder out, CharSequence text, int start, int end) {
        for (int i = start; i < end; i++) {
            char c = text.charAt(i);

            if (c == '<') {
                out.append("&lt;");
            } else if (c == '>') {
                out.append("&gt;");
            } else if (c == '&') {
                out.append("&amp;");
            } else if (c > 0x7E || c < ' ') {
                out.append("&#" + ((int) c) + ";");
            } else if (c == ' ') {
                // A run of n spaces becomes n-1 &nbsp; then one plain space, so three spaces give
                // &nbsp;&nbsp; followed by a space.
                while (i + 1 < end && text.charAt(i + 1) == ' ') {
                    out.append("&nbsp;");
                    i++;
                }

                out.append(' ');
            } else {
                out.append(c);
            }
        }
    }

}
