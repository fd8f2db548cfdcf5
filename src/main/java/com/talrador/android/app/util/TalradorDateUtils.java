/*
 * Joda-Time helpers for day counts, display strings for pickup and delivery times,
 * delivery-deadline wording for gig summaries, half-hour rounding and splitting of a month/year
 * expiration string. The pickup, delivery and deadline formatters put a localized word in front of
 * formatPickupDeliveryDate, which switches between a time-plus-"Today" form and a time-with-date
 * form. Two nested Gson adapters convert LocalDate and DateTime to and from ISO-8601 strings.
 */
package com.talrador.android.app.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.talrador.android.app.R;
import com.talrador.android.app.data.model.GigSummary;
import com.talrador.android.app.data.model.GigSummary.Status;

import java.lang.reflect.Type;
import java.util.Locale;

import org.joda.time.DateTime;
import org.joda.time.Days;
import org.joda.time.LocalDate;
import org.joda.time.Minutes;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.joda.time.format.ISODateTimeFormat;

public class TalradorDateUtils {

    /**
     * Seconds precision with a numeric zone offset; Z prints the offset without a colon, as in
     * +0100.
     */
    public static final DateTimeFormatter SERVER_DATE_TIME_FORMATTER = DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ");

    public static int getDaysBetweenDates(DateTime firstDate, DateTime secondDate) {
        // A null on either side gives 0. Times are dropped before counting, so 23:59 one day to
        // 00:01 the next counts as 1; a second date earlier than the first gives a negative count.
        if (firstDate == null || secondDate == null) { return 0; }
        return Days.daysBetween(firstDate.toLocalDate(), secondDate.toLocalDate()).getDays();
    }

    public static String formatDateMonthYear(DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        // MMMM prints the full month name and yyyy the four-digit year.
        DateTimeFormatter formatter = DateTimeFormat.forPattern("MMMM yyyy");
        return formatter.print(dateTime);
    }

    public static String formatDateTime(DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        DateTimeFormatter dateFormatter = DateTimeFormat.mediumDate();
        DateTimeFormatter timeFormatter = DateTimeFormat.shortTime();
        // Date and time use the locale's medium and short styles, but the joining " at " is a
        // fixed English literal.
        return dateFormatter.print(dateTime) + " at " + timeFormatter.print(dateTime);
    }

    public static String formatGigAttributeDeliveryDateTime(Context context, DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        return context.getString(R.string.gig_attribute_delivery_text) + formatPickupDeliveryDate(dateTime);
    }

    public static String formatGigAttributePickupDateTime(Context context, DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        return context.getString(R.string.gig_attribute_pickup_text) + formatPickupDeliveryDate(dateTime);
    }

    public static String formatDeliveryDeadlineDateTime(Context context, DateTime dateTime) {
        if (dateTime == null) {
            return null;
        }
        return context.getString(R.string.before) + formatPickupDeliveryDate(dateTime);
    }

    /**
     * Checks in priority order: delivered, then canceled, then a null time gives "whenever", then
     * expired. A past time on an accepted gig reads "now"; every other case is an hours count or a
     * printed date.
     */
    public static String formatGigDeliveryDateTime(Context context, Status status, DateTime dateTime) {
        if (status == Status.DELIVERED) {
            return context.getString(R.string.status_delivered);
        }

        if (status == Status.CANCELED) {
            return context.getString(R.string.canceled);
        }

        if (dateTime == null) {
            return context.getString(R.string.whenever);
        }

        final DateTime now = DateTime.now();
        final DateTime tomorrowMidnight = now.plusDays(1).withTimeAtStartOfDay();
        final DateTime tenHoursFromNow = now.plusHours(10);
        if (status == Status.EXPIRED) {
            return context.getString(R.string.expired);
        } else if (!dateTime.isBeforeNow() || status != Status.ACCEPTED) {
            // Uses the hours form when the time is before next midnight or within ten hours. At
            // 22:00, a time of 06:00 the next day is 8 hours away and still qualifies.
            if (dateTime.isBefore(tomorrowMidnight) || dateTime.isBefore(tenHoursFromNow)) {
                final int minutesTillDelivered = Minutes.minutesBetween(now, dateTime).getMinutes();
                double hours = minutesTillDelivered / 60.0;
                // Minutes are rounded up to whole hours: 61 minutes gives 2 and 60 gives 1. The
                // count picks the plural form and also fills the number.
                final int roundedUp = (int) Math.ceil(hours);
                return context.getResources().getQuantityString(R.plurals.within_n_hours, roundedUp, roundedUp);
            } else {
                DateTimeFormatter dtf;
                // A time less than 24 hours ahead prints the locale's short date and time; later
                // times use the app's pattern resource.
                if (dateTime.minusHours(24).isBeforeNow()) {
                    dtf = DateTimeFormat.shortDateTime().withLocale(Locale.getDefault());
                } else {
                    dtf = DateTimeFormat.forPattern(context.getString(R.string.gig_delivery_date_pattern))
                            .withLocale(Locale.getDefault());
                }
                return dtf.print(dateTime);
            }
        } else {
            return context.getString(R.string.now);
        }
    }

    public static String formatGigDeliveryDateTime(DateTime dateTime) {
        return formatPickupDeliveryDate(dateTime);
    }

    public static String formatDeliveryDeadline(Context context, GigSummary gigSummary) {
        DateTime deliveryDeadline = gigSummary.getDeliveryDeadline();
        // Trips with getDistance under 70.0 count as short.
        boolean isShortTrip = gigSummary.getDistance() < 70.0;

        if (isShortTrip) {
            // A short trip due within 1 hour reads "deliver now". Within 2 hours it shows the
            // deadline; beyond that it shows now plus 2 hours, so a short trip due in 5 hours
            // shows a time two hours from now.
            if (DateTime.now().plusHours(1).isAfter(deliveryDeadline)) {
                return context.getString(R.string.deliver_now);
            } else if (DateTime.now().plusHours(2).isAfter(deliveryDeadline)) {
                return TalradorDateUtils.formatGigAttributeDeliveryDateTime(context, deliveryDeadline);
            } else {
                return TalradorDateUtils.formatGigAttributeDeliveryDateTime(context,
                        DateTime.now().plusHours(2));
            }
        } else {
            // Longer trips read "deliver now" within 2 hours of the deadline and otherwise show
            // the deadline itself.
            if (DateTime.now().plusHours(2).isAfter(deliveryDeadline)) {
                return context.getString(R.string.deliver_now);
            } else {
                return TalradorDateUtils.formatGigAttributeDeliveryDateTime(context, deliveryDeadline);
            }
        }
    }

    public static DateTime getEarliestDateOfBirth() {
        // Built at midnight in the default time zone.
        return new DateTime(1900, 1, 1, 0, 0);
    }

    public static DateTime getNowRoundedUpToHalfHour() {
        DateTime currentTime = new DateTime();
        // Minutes 0 to 30 jump to :30 of the same hour, so 10:05 and 10:30 both give 10:30 with
        // seconds kept. Later minutes round up to the next whole hour, so 10:45 gives 11:00:00.
        if (currentTime.getMinuteOfHour() <= 30) {
            // round to the next half hour
            return currentTime.withMinuteOfHour(30);
        } else {
            // round to the next full hour
            return currentTime.hourOfDay().roundCeilingCopy();
        }
    }

    private static boolean isToday(DateTime dateTime) {
        LocalDate today = LocalDate.now();
        LocalDate localDate = new LocalDate(dateTime);
        // Compares calendar dates only, so any time on the current day counts as today.
        return today.equals(localDate);
    }

    private static String formatPickupDeliveryDate(DateTime dateTime) {
        // Today prints as "3:05 PM Today"; other days print as "3:05 PM" followed by the short
        // weekday, month and day of month.
        DateTimeFormatter dtf = DateTimeFormat.forPattern(isToday(dateTime) ? "h:mm aa" : "h:mm aa EEE, MMM d");
        return dtf.print(dateTime) + (isToday(dateTime) ? " Today" : "");
    }

    public static class LocalDateTypeAdapter implements JsonSerializer<LocalDate>,
                                                        JsonDeserializer<LocalDate> {

        @Override
        public JsonElement serialize(LocalDate localDate, Type type, JsonSerializationContext context) {
            // Writes yyyy-MM-dd.
            return new JsonPrimitive(localDate.toString(ISODateTimeFormat.date()));
        }

        @Override
        public LocalDate deserialize(JsonElement json, Type type, JsonDeserializationContext context)
                throws JsonParseException {

            // Parses any ISO string that the DateTime constructor accepts, so a full timestamp
            // also works; the time of day is dropped in the conversion.
            DateTime dateTime = new DateTime(json.getAsJsonPrimitive().getAsString());
            return new LocalDate(dateTime);
        }

    }

    public static class DateTimeTypeAdapter implements JsonSerializer<DateTime>,
                                                        JsonDeserializer<DateTime> {

        @Override
        public JsonElement serialize(DateTime dateTime, Type type, JsonSerializationContext context) {
            // ISO date-time without milliseconds, keeping the zone offset.
            return new JsonPrimitive(dateTime.toString(ISODateTimeFormat.dateTimeNoMillis()));
        }

        @Override
        public DateTime deserialize(JsonElement json, Type type, JsonDeserializationContext context)
                throws JsonParseException {
            return new DateTime(json.getAsJsonPrimitive().getAsString());
        }

    }

    /**
     * Holds month and year exactly as split from the input text; the shorter constructors fill
     * missing parts with empty strings.
     */
    public static class ExpirationDate {
        private String mMonth;
        private String mYear;

        public ExpirationDate() {
            this("");
        }

        public ExpirationDate(String month) {
            this(month, "");
        }

        public ExpirationDate(String month, String year) {
            mMonth = month;
            mYear = year;
        }

        public String getMonth() {
            return mMonth;
        }

        public String getYear() {
            return mYear;
        }
    }

    public static ExpirationDate parseExpirationDate(String expirationDateString) {
        if (TextUtils.isEmpty(expirationDateString)) {
            return new ExpirationDate();
        }
        // "12/25" gives month 12 and year 25. "12" or "12/" gives only a month, because split
        // drops trailing empty parts. Three or more parts give both fields empty.
        String[] expirationDateParts = expirationDateString.split("/");
        switch (expirationDateParts.length) {
            case 1:
                return new ExpirationDate(expirationDateParts[0]);
            case 2:
                return new ExpirationDate(expirationDateParts[0], expirationDateParts[1]);
            default:
                return new ExpirationDate();
        }
    }

}
