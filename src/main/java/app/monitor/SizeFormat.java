/*
 * Formats a size as text, treating the input as kilobytes: 1048576 units and above print as "G",
 * 1024 units and above as a whole "M", anything smaller as "--".
 */
package app.monitor;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class SizeFormat {

    public static final BigDecimal megabyte = BigDecimal.valueOf(1048576);
    public static final BigDecimal kilobyte = BigDecimal.valueOf(1024);

    public static String formatSize(float size) {

        BigDecimal bdSize = new BigDecimal(Float.toString(size));
        // Dividing by 2^20 always gives a terminating decimal, so this exact divide never throws.
        // Example: 2097152 gives 2, printed with two decimals as "2.00G".
        BigDecimal bdMSize = bdSize.divide(megabyte);
        // 大于10 G
        if (bdMSize.compareTo(BigDecimal.TEN) >= 0) {
            bdMSize = bdMSize.setScale(1, RoundingMode.HALF_EVEN);
            return bdMSize.toString().concat("G");
        }
        // 大于1 G
        if (bdMSize.compareTo(BigDecimal.ONE) >= 0) {
            bdMSize = bdMSize.setScale(2, RoundingMode.HALF_EVEN);
            return bdMSize.toString().concat("G");
        }
        // 大于1 MiB
        if (bdSize.compareTo(kilobyte) >= 0) {
            // Keeps the input's scale of one decimal, then rounds again to zero places: 5000
            // becomes 4.9 and then "5M".
            BigDecimal bdKbSize = bdSize.divide(kilobyte, RoundingMode.HALF_EVEN);
            bdKbSize = bdKbSize.setScale(0, RoundingMode.HALF_EVEN);
            return bdKbSize.toString().concat("M");
        }
        // 否则
        return "--";
    }

}
