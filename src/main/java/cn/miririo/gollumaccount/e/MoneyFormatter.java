/*
 * Two decimals with a dot separator, so 3.456 becomes "3.46".
 */
package cn.miririo.gollumaccount.e;

import java.util.Locale;

public class MoneyFormatter {

    public static String format(double money) {
        return String.format(Locale.US, "%.2f", money);
    }
}
