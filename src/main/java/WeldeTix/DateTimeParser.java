/*
 * Turns date-time text into LocalDateTime by trying patterns in order, and formats LocalDateTime
 * values by pattern. Each direction keeps a per-thread HashMap of DateTimeFormatter objects held
 * in a ThreadLocal, so threads never share a map. The parse cache is keyed by input length and
 * holds the last formatter that succeeded for that length; the format cache is keyed by pattern. A
 * cached formatter whose locale differs from the one requested is rebuilt with that locale and
 * stored back.
 */
package WeldeTix;

import java.time.DateTimeException;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoField;
import java.time.temporal.TemporalAccessor;
import java.util.HashMap;
import java.util.Locale;

public class DateTimeParser {
    /**
     * Maps Integer input length to the last successful formatter for that length on this thread.
     */
    private static ThreadLocal<HashMap> parseCache = new ThreadLocal();
    /**
     * Maps a pattern string to its formatter on this thread.
     */
    private static ThreadLocal<HashMap> formatCache = new ThreadLocal();

    /**
     * Tried in this order after any caller patterns, and the first that parses wins, so reordering
     * entries can change how text that fits several patterns is read.
     */
    protected static final String[] defaultPatterns = {
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyyMMdd'T'HHmmss",
            "yyyy-MM-dd'T'HH:mm:ss.SSS",
            "yyyy-MM-dd'T'HH:mm:ss",
            "yyyy-MM-dd'T'HHmmss.SSS",
            "yyyy-MM-dd'T'HH:mm",
            "yyyy-MM-dd hh:mm:ss.SSS a",
            "yyyy-MM-dd hh:mm:ss a",
            "MM/dd/yy hh:mm:ss.SSS a",
            "MM/dd/yy HH:mm:ss.SSS a",
            "MM/dd/yy HH:mm:ss a",
            "MM/dd/yy hh:mm:ss a",
            "MM/dd/yy HH:mm:ss.SSS",
            "MM/dd/yy HH:mm:ss",
            "MM/dd/yy HH:mm",
            "MM/dd/yy",
            "MM/dd/yyyy hh:mm:ss.SSS a",
            "MM/dd/yyyy hh:mm:ss a",
            "MM/dd/yyyy HH:mm:ss.SSS a",
            "MM/dd/yyyy HH:mm:ss a",
            "MM/dd/yyyy HH:mm:ss.SSS",
            "MM/dd/yyyy HH:mm:ss",
            "MM/dd/yyyy HH:mm",
            "MM/dd/yyyy",
            "MMM dd, yyyy",
            "MMM dd yyyy",
            "MMM dd yyyy hh:mma",
            "MMM dd yyyy hh:mm a",
            "MMM dd HH:mm",
            "yyyy-MM-dd HH:mm:ss.SSS",
            "yyyy-MM-dd HH:mm:ss",
            "yyyy-MM-dd HHmmss.SSS",
            "yyyy-MM-dd HH:mm",
            "yyyy-MM-dd",
            "yyyy/MM/dd HH:mm:ss",
            "yyyy/MM/dd'T'HH:mm:ss",
            "yyyy/MM/dd",
            "MM-dd-yy HH:mm:ss a",
            "MM-dd-yy HH:mm:ss",
            "MM-dd-yy HH:mm",
            "MM-dd-yy",
            "MM-dd-yyyy hh:mm:ss a",
            "MM-dd-yyyy HH:mm:ss a",
            "MM-dd-yyyy HH:mm:ss",
            "MM-dd-yyyy HH:mm",
            "MM-dd-yyyy",
            "d-MMM-yy",
            "HH:mm:ss",
            "EEE dd MMM yyyy HH:mm:ss",
            "EEE, dd MMM yy HH:mm:ss",
            "EEE, MMM dd yy HH:mm:ss",
            "dd.MM.yyyy"
    };

    /**
     * Lookup order is the caller's patterns when given, else the cached formatter for this input
     * length, then defaultPatterns. The first one that parses wins.
     */
    public static LocalDateTime parseDateTime(String value, String[] patterns, Locale locale) throws Exception {
        if (Strings.isNullOrEmpty(value)) {
            throw new DateParseException("The date value is null or empty");
        }

        int len = value.length();
        LocalDateTime date = null;
        DateTimeFormatter formatter = null;
        // Use the formatter cached for this value length if possible but make sure locale matches
        HashMap cache = getParseCache();
        // Keyed by input length: with no patterns from the caller, every 10-character value first
        // tries the last pattern that parsed a 10-character value, such as "yyyy-MM-dd".
        formatter = (DateTimeFormatter) cache.get(len);
        // Skipped whenever the caller passes patterns, so explicit patterns are never overridden
        // by what the cache learned.
        if (formatter != null && (patterns == null || patterns.length == 0)) {

            // A thread alternating between two locales rebuilds and re-caches the formatter on
            // every switch.
            if (!Strings.textEquals(formatter.getLocale().toString(), locale.toString())) {
                formatter = formatter.withLocale(locale);
                cache.put(len, formatter);
            }
            // A failure here is swallowed and the value falls through to the pattern lists.
            try {
                date = parse(value, formatter);
            } catch (Exception ignored) {
            }
            if (date != null) {
                return date;
            }
        }

        if (patterns != null && (patterns.length > 0)) {
            for (int i = 0; i < patterns.length; i++) {
                String pattern = patterns[i];
                // These keywords are skipped rather than compiled; a list holding only them falls
                // through to defaultPatterns.
                if (pattern.equals("UNIX") || pattern.equals("UNIXMILIS") || pattern.equals("UNIX_17") || pattern.equals("TICKS") || pattern.equals("FILETICKS")) {
                    continue;
                }
                // An invalid pattern throws from ofPattern and is ignored just like a failed
                // parse.
                try {
                    formatter = DateTimeFormatter.ofPattern(pattern, locale);
                    date = parse(value, formatter);
                } catch (Exception ignored) {
                }

                if (date != null) {
                    if (formatter != null) {
                        // The winner replaces any cached formatter for this length, even when it
                        // came from the caller's list.
                        cache.put(len, formatter);
                    }

                    return date;
                }
            }
        }

        // Try to parse with our default list of formats
        for (int i = 0; i < defaultPatterns.length; i++) {
            try {
                formatter = DateTimeFormatter.ofPattern(defaultPatterns[i], locale);
                date = parse(value, formatter);
            } catch (Exception ignored) {
            }

            if (date != null) {
                if (formatter != null) {
                    cache.put(len, formatter);
                }

                return date;
            }
        }
        // If we don't have a date yet, give up and
        // throw an exception
        throw ErrorFactory.create("", "Error parsing LocalDateTime value [{0}].", new Object[]{value});
    }


    /**
     * Parses with one formatter; a pattern with only a date gives midnight of that day, and one
     * with only a time gives that time on 1970-01-01. A pattern that reads a date part but gives
     * no full date fails.
     */
    private static LocalDateTime parse(String value, DateTimeFormatter formatter) {
        // parseBest tries LocalDateTime, then LocalDate, then LocalTime, so a pattern holding both
        // date and time always gives a full date-time.
        Object parsed = formatter.parseBest(value, LocalDateTime::from, LocalDate::from, LocalTime::from);
        if (parsed instanceof LocalDate) {
            return ((LocalDate) parsed).atStartOfDay();
        } else if (parsed instanceof LocalTime) {
            // The second parse shows which fields the text set. For example, "Mar 15 10:30" under
            // "MMM dd HH:mm" in an English locale resolves only to a LocalTime. Month and day are
            // date fields, so the value is rejected instead of being placed in 1970.
            TemporalAccessor fields = formatter.parse(value);
            for (ChronoField field : ChronoField.values()) {
                if (field.isDateBased() && fields.isSupported(field)) {
                    throw new DateTimeException("No full date in " + value);
                }
            }
            return ((LocalTime) parsed).atDate(LocalDate.of(1970, 1, 1));
        }
        return (LocalDateTime) parsed;
    }

    /**
     * Formats with Locale.US.
     */
    public static String formatDateTime(LocalDateTime date, String pattern) {
        return formatDateTime(date, pattern, Locale.US);
    }

    /**
     * An invalid pattern throws IllegalArgumentException from ofPattern before anything is cached.
     */
    public static String formatDateTime(LocalDateTime date, String pattern, Locale locale) {
        DateTimeFormatter formatter = null;
        HashMap cache = getFormatCache();

        if (cache.containsKey(pattern)) {
            formatter = (DateTimeFormatter) cache.get(pattern);
            if (!Strings.textEquals(formatter.getLocale().toString(),
                    locale.toString())) {
                formatter = formatter.withLocale(locale);
                cache.put(pattern, formatter);
            }
        } else {
            formatter = DateTimeFormatter.ofPattern(pattern, locale);
            // Cache formatter
            cache.put(pattern, formatter);
        }

        return date.format(formatter);
    }

    /**
     * Creates this thread's map lazily; nothing here ever removes entries, so the maps live as
     * long as their threads.
     */
    private static HashMap getParseCache() {
        if (parseCache.get() == null) {
            parseCache.set(new HashMap());
        }
        return parseCache.get();
    }

    private static HashMap getFormatCache() {
        if (formatCache.get() == null) {
            formatCache.set(new HashMap());
        }
        return formatCache.get();
    }
}
