// Stand-in for the chart library (MPAndroidChart v2 API): number formatting used by marker views.
package com.github.mikephil.charting.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

public final class Utils {

    private Utils() {
    }

    /**
     * Rounds half up to digitCount decimals ('.' as decimal point whatever the locale), with ','
     * between thousands when separateThousands is true. E.g. (1234.5f, 0, true) gives "1,235".
     */
    public static String formatNumber(float number, int digitCount, boolean separateThousands) {
        if (Float.isNaN(number) || Float.isInfinite(number)) return Float.toString(number);
        BigDecimal rounded = new BigDecimal(Float.toString(Math.abs(number)))
                .setScale(Math.max(digitCount, 0), RoundingMode.HALF_UP);
        String plain = rounded.toPlainString();
        int dot = plain.indexOf('.');
        String intPart = dot < 0 ? plain : plain.substring(0, dot);
        String fraction = dot < 0 ? "" : plain.substring(dot);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < intPart.length(); i++) {
            if (separateThousands && i > 0 && (intPart.length() - i) % 3 == 0) sb.append(',');
            sb.append(intPart.charAt(i));
        }
        boolean negative = number < 0 && rounded.signum() != 0;
        return (negative ? "-" : "") + sb + fraction;
    }
}
