/*
 * Static helpers that turn the video API's raw strings into display text: HTML entities are
 * decoded, counts are grouped and timestamps are rewritten. Each helper hands back its input when
 * it cannot handle it.
 */
package com.beltenia.gadgetapa.utils;

import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class Helper {

    /**
     * The API sends titles and descriptions with these characters as HTML entities.
     */
    public static String getFormattedText(String text) {
        if (text == null) return null;
        // "&amp;" is replaced last so that "&amp;lt;" becomes "&lt;" and not "<".
        return text.replace("&#39;", "'").replace("&quot;", "\"").replace("&lt;", "<")
                .replace("&gt;", ">").replace("&amp;", "&");
    }

    /**
     * A raw count such as 1234567 as 1,234,567; anything else is returned as it is.
     */
    public static String getFormattedNumber(String number) {
        try {
            // Grouping follows the default locale. A decimal value or one beyond long's range
            // throws and comes back unchanged.
            return NumberFormat.getIntegerInstance().format(Long.parseLong(number));
        } catch (NumberFormatException e) {
            return number;
        }
    }

    /**
     * The API's publishedAt in the form the screens show; the API's text when it can't be read.
     */
    public static String getFormattedDate(String publishedAt) {
        try {
            // No time zone is set on either format, so 'Z' is only a literal and both formats use
            // the default zone. The hour is therefore kept as written: 2024-05-01T14:30:00Z gives
            // "01, May 2024 • 02:30 PM". Month names follow the default locale.
            return new SimpleDateFormat("dd, MMM yyyy • hh:mm a").format(
                    new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).parse(publishedAt));
        } catch (ParseException e) {
            return publishedAt;
        }
    }
}
