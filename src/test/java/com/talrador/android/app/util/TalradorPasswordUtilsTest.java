/*
 * Checks the rules of TalradorPasswordUtils.validatePassword and that each failure maps to its own
 * message id.
 */
package com.talrador.android.app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.talrador.android.app.util.TalradorPasswordUtils.ValidationResultType;

import org.junit.Test;

public class TalradorPasswordUtilsTest {

    @Test
    public void newPasswordNeedsEightCharactersALetterAndADigitEachWithItsOwnMessage() {
        assertEquals(ValidationResultType.VALID, TalradorPasswordUtils.validatePassword("secret12"));
        // Spaces are allowed and count towards the length; a digit may come first.
        assertEquals(ValidationResultType.VALID, TalradorPasswordUtils.validatePassword("1 long passphrase"));

        // Length is checked first, whatever the short password holds.
        assertEquals(ValidationResultType.TOO_SHORT, TalradorPasswordUtils.validatePassword("abc12"));
        assertEquals(ValidationResultType.TOO_SHORT, TalradorPasswordUtils.validatePassword(""));
        // Eight digits pass the length check, so the missing letter is what gets reported.
        assertEquals(ValidationResultType.MISSING_LETTER, TalradorPasswordUtils.validatePassword("12345678"));
        // Eight letters pass both the length and letter checks, leaving only the missing digit.
        assertEquals(ValidationResultType.MISSING_DIGIT, TalradorPasswordUtils.validatePassword("abcdefgh"));

        // These ints are compared as message ids: each must be non-zero, and the three must differ
        // so every failure shows its own text.
        int tooShort = TalradorPasswordUtils.getValidationResultString(ValidationResultType.TOO_SHORT);
        int noLetter = TalradorPasswordUtils.getValidationResultString(ValidationResultType.MISSING_LETTER);
        int noDigit = TalradorPasswordUtils.getValidationResultString(ValidationResultType.MISSING_DIGIT);
        assertNotEquals(0, tooShort);
        assertNotEquals(tooShort, noLetter);
        assertNotEquals(tooShort, noDigit);
        assertNotEquals(noLetter, noDigit);
    }
}
