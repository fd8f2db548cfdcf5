package com.talrador.android.app.util;

import com.talrador.android.app.R;

/**
 * The rules a new password must meet, checked in order: at least eight characters, at least one
 * letter and at least one digit. Each failure has its own message.
 */
public class TalradorPasswordUtils {

    private static final int MIN_LENGTH = 8;

    public enum ValidationResultType {
        VALID,
        TOO_SHORT,
        MISSING_LETTER,
        MISSING_DIGIT
    }

    /**
     * The first rule that fails decides the result, so a short password is TOO_SHORT whatever it
     * holds. A null password counts as empty.
     */
    public static ValidationResultType validatePassword(String password) {
        if (password == null || password.length() < MIN_LENGTH) {
            return ValidationResultType.TOO_SHORT;
        }
        boolean hasLetter = false;
        boolean hasDigit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            hasLetter |= Character.isLetter(c);
            hasDigit |= Character.isDigit(c);
        }
        if (!hasLetter) {
            return ValidationResultType.MISSING_LETTER;
        }
        if (!hasDigit) {
            return ValidationResultType.MISSING_DIGIT;
        }
        return ValidationResultType.VALID;
    }

    /**
     * The string resource of the message for a failed result. VALID has no message and gives 0.
     */
    public static int getValidationResultString(ValidationResultType type) {
        switch (type) {
            case TOO_SHORT:
                return R.string.password_rule_too_short;
            case MISSING_LETTER:
                return R.string.password_rule_missing_letter;
            case MISSING_DIGIT:
                return R.string.password_rule_missing_digit;
            default:
                return 0;
        }
    }
}
