/*
 * Checks that IDCardUtils.isValidIDCard accepts 18-character numbers with a matching check digit,
 * with X in either letter case. It must refuse a wrong check digit, an impossible date, 17
 * characters, or the 15-digit form.
 */
package com.weltedex.baselibrary;

import com.weltedex.baselibrary.utils.IDCardUtils;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The real-name screen submits only an ID number that passes this check. */
public class IDCardUtilsTest {

    @Test
    public void acceptsEighteenDigitsWithTheRightCheckDigit() {
        assertTrue(IDCardUtils.isValidIDCard("440304199001011233"));
        assertTrue(IDCardUtils.isValidIDCard("11010519491231002X"));
        assertTrue(IDCardUtils.isValidIDCard("11010519491231002x"));
    }

    @Test
    public void refusesAWrongCheckDigitDateOrLength() {
        assertFalse(IDCardUtils.isValidIDCard("440304199001011234"));
        // The date part of this number is February 30, which does not exist.
        assertFalse(IDCardUtils.isValidIDCard("440304199002301232"));
        assertFalse(IDCardUtils.isValidIDCard("44030419900101123"));
        assertFalse(IDCardUtils.isValidIDCard("440304900101123"));
    }
}
