/*
 * Checks FilterSettings.isActive and matches(first value, rank, regular flag): a limit of 100
 * admits ranks 1 to 100, rank 0 counts as unranked and fails, IRREGULAR rejects regular verbs, ALL
 * with zeros is inactive, and ALL with a first setting of 2 admits 2 but not 1.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class FilterTest {

    @Test
    public void regularityAndCommonRules() {
        FilterSettings irregularTop100 = new FilterSettings(WordFilter.IRREGULAR, 0, 100);
        assertTrue(irregularTop100.isActive());
        assertTrue(irregularTop100.matches(0, 1, false));
        assertTrue(irregularTop100.matches(0, 100, false));
        assertFalse(irregularTop100.matches(0, 101, false));
        assertFalse(irregularTop100.matches(0, 0, false)); // no rank: not common
        assertFalse(irregularTop100.matches(0, 5, true));
        // A limit of 0 sets no rank bound, so an unranked regular verb passes here.
        FilterSettings regular = new FilterSettings(WordFilter.REGULAR, 0, 0);
        assertTrue(regular.matches(0, 0, true));
        assertFalse(regular.matches(0, 0, false));
        assertFalse(new FilterSettings(WordFilter.ALL, 0, 0).isActive());
        assertTrue(new FilterSettings(WordFilter.ALL, 2, 0).matches(2, 0, false));
        assertFalse(new FilterSettings(WordFilter.ALL, 2, 0).matches(1, 0, false));
    }
}
