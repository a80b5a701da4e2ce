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
        assertTrue(RomDetector.matchesBrand("letv", "unknown", RomDetector.romBrands5));
        assertTrue(RomDetector.matchesBrand("redmi", "xiaomi", RomDetector.romBrands3));
        assertFalse(RomDetector.matchesBrand("pixel", "google", RomDetector.romBrands1));
        assertEquals("", RomDetector.readProperty("ro.no.such.property"));
    }
}
