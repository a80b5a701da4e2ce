/*
 * Runs RomDetector's brand check and property reader under Robolectric: a device matches a list
 * when its brand or its manufacturer is in it, and a property the system lacks reads as an empty
 * string.
 */
package app.monitor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RomDetectorTest {

    @Test
    public void matchesBrandOrManufacturer_andReadsNoPropertyAsEmpty() {
        assertTrue(RomDetector.matchesBrand("letv", "unknown", RomDetector.leecoBrands));
        assertTrue(RomDetector.matchesBrand("redmi", "xiaomi", RomDetector.xiaomiBrands));
        assertFalse(RomDetector.matchesBrand("pixel", "google", RomDetector.huaweiBrands));
        assertEquals("", RomDetector.readProperty("ro.no.such.property"));
    }
}
