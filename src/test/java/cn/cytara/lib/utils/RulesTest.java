/*
 * Checks two string rules without Android. Contact.isMobileNO accepts exactly eleven digits whose
 * first digit is 1 and second digit is from 3 to 9. StringUtils.isEmpty treats null, empty and
 * whitespace-only strings as empty.
 */
package cn.cytara.lib.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.zenmelin.base.util.StringUtils;

import org.junit.Test;

public class RulesTest {
    @Test
    public void mobileNumbersAreElevenDigitsStartingWith13To19() {
        assertTrue(Contact.isMobileNO("13812345678"));
        assertTrue(Contact.isMobileNO("19912345678"));
        assertFalse(Contact.isMobileNO("12812345678"));
        assertFalse(Contact.isMobileNO("1381234567"));
        assertFalse(Contact.isMobileNO("138123456789"));
        assertFalse(Contact.isMobileNO("1381234567a"));
        assertFalse(Contact.isMobileNO(""));
    }

    @Test
    public void nullBlankAndWhitespaceStringsAreEmpty() {
        assertTrue(StringUtils.isEmpty(null));
        assertTrue(StringUtils.isEmpty(""));
        assertTrue(StringUtils.isEmpty("   "));
        assertFalse(StringUtils.isEmpty(" a "));
    }
}
