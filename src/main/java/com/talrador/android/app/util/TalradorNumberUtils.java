/*
 * Formats distances, prices and counts as display strings and pulls integers back out of formatted
 * text. Each method builds its own formatter, so no state is shared between calls.
 */
package com.talrador.android.app.util;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Locale;

public class TalradorNumberUtils {

    public static String formatGigDistance(double distanceInMiles) {
        String distanceText;
        // Up to 100 miles shows one decimal, so 12.34 gives "12.3 mi". Beyond that, the integer
        // formatter rounds and groups, so 1234.6 gives "1,235 mi".
        if (distanceInMiles <= 100) {
            distanceText = String.format("%.1f mi", distanceInMiles);
        } else {
            NumberFormat nf = NumberFormat.getIntegerInstance();
            distanceText = String.format("%s mi", nf.format(distanceInMiles));
        }

        return distanceText;
    }

    /**
     * Locale.US fixes the dollar sign and two decimals whatever the device locale, so 1234.5 gives
     * "$1,234.50".
     */
    public static String formatPrice(float price) {
        NumberFormat numberFormatInstance = NumberFormat.getCurrencyInstance(Locale.US);
        numberFormatInstance.setMaximumFractionDigits(2);
        numberFormatInstance.setMinimumFractionDigits(2);

        return numberFormatInstance.format(price);
    }

    public static String formatCredits(float price) {
        NumberFormat numberFormatInstance = NumberFormat.getCurrencyInstance(Locale.US);

        return numberFormatInstance.format(price);
    }

    public static String formatPriceWithoutCurrencySymbol(int price) {
        NumberFormat numbersFormatInstance = NumberFormat.getIntegerInstance();
        return numbersFormatInstance.format(price);
    }

    /**
     * Zero fraction digits round to whole dollars, so 1500.7 gives "$1,501".
     */
    public static String formatAllowedDeclaredValue(float price) {
        NumberFormat numberFormatInstance = NumberFormat.getCurrencyInstance(Locale.US);
        numberFormatInstance.setMaximumFractionDigits(0);
        numberFormatInstance.setMinimumFractionDigits(0);

        return numberFormatInstance.format(price);
    }

    public static String formatEstimatorPrice(float priceEstimate) {
        NumberFormat numberFormatInstance = NumberFormat.getNumberInstance();
        numberFormatInstance.setMaximumFractionDigits(0);
        numberFormatInstance.setMinimumFractionDigits(0);
        return numberFormatInstance.format(priceEstimate);
    }

    /**
     * There is no grouping separator and always two decimals, so 1234.5 gives "1234.50".
     */
    public static String formatPriceWithCents(float price) {
        DecimalFormat decimalFormat = new DecimalFormat("#0.00");
        return decimalFormat.format(price);
    }

    /**
     * Only "$" and "," are removed, so "$1,234" gives 1234, while "$12.50" makes Integer.parseInt
     * throw NumberFormatException.
     */
    public static int extractIntFromValue(String value) {
        int valueInt = Integer.parseInt(value.replace("$","").replace(",",""));
        return valueInt;
    }

    /**
     * 1609.344 is the number of meters in a mile.
     */
    public static double convertMetersToMiles(double distance) {
        return distance/1609.344;
    }

    public static int extractNumberFromString(String mileage) {
        int num = 0;
        int i = 0;
        int len = mileage.length();
        int max = Integer.MIN_VALUE;

        // Accumulates leading digits as a negative value to detect overflow
        while (i < len) {
            int digit = Character.digit(mileage.charAt(i), 10);
            // Reading stops at the first non-digit or when another digit would pass
            // Integer.MIN_VALUE. So "123abc" gives 123, "abc" or "" gives 0, and "99999999999"
            // stops after nine digits at 999999999.
            if (digit < 0 || max / 10 > num) {
                break;
            }
            if (num * 10 < max + digit) {
                break;
            }
            num = num * 10 - digit;
            i++;
        }
        num = -num;

        return num;
    }

    /**
     * Every non-digit is stripped, the decimal point included, so "$1,234.50" gives "123450".
     */
    public static String parseNumber(String string) {
        return string.replaceAll("[\\D]", "");
    }
}
