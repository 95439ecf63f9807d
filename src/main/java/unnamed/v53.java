/*
 * Provides e0, which decides whether a string would parse as a Java-style floating-point number
 * without building the number. It walks the text with one moving index through trimming, sign, hex
 * or decimal mantissa, an optional exponent and an optional f or d suffix, and returns false at
 * the first character that breaks that grammar.
 */
package unnamed;

public abstract class v53 extends u53 {
    // Checks whether the trimmed string is a valid floating-point literal:
    // decimal or hexadecimal digits with optional exponent and f/d suffix, NaN or Infinity
    public static final boolean e0(String str) {
        // length is the index of the last character, not the count. It moves left as trailing
        // blanks are trimmed, so later checks compare with <= length.
        int length = str.length() - 1;
        int i;
        // Any character at or below ' ' counts as blank at either end, so an empty or all-blank
        // string returns false.
        for (i = 0; i <= length && str.charAt(i) <= ' '; i++) {}
        if (i > length) {
            return false;
        }
        for (; length > i && str.charAt(length) <= ' '; length--) {}
        if (str.charAt(i) == '+' || str.charAt(i) == '-') {
            i++;
        }
        if (i > length) {
            return false;
        }
        boolean hex;
        if (str.charAt(i) == '0') {
            int next = i + 1;
            // A lone 0, signed or not, is valid: "-0" returns true here.
            if (next > length) {
                return true;
            }
            // OR with 0x20 folds ASCII upper case to lower case, so both 0x and 0X start a hex
            // number.
            if ((str.charAt(next) | 0x20) == 'x') {
                i += 2;
                int i2;
                for (i2 = i; i2 <= length; i2++) {
                    char charAt = str.charAt(i2);
                    // Masking with 0xffff makes the subtraction wrap for characters below '0' or
                    // 'a', so one unsigned compare tests each range. The loop stops at the first
                    // character that is neither 0-9 nor a-f/A-F.
                    if (((charAt - '0') & 0xffff) >= 10 && (((charAt | 0x20) - 'a') & 0xffff) >= 6) {
                        break;
                    }
                }
                boolean hasIntegerDigits = i != i2;
                if (i2 <= length) {
                    boolean hasFractionDigits;
                    if (str.charAt(i2) == '.') {
                        i2++;
                        int i3;
                        for (i3 = i2; i3 <= length; i3++) {
                            char charAt = str.charAt(i3);
                            if (((charAt - '0') & 0xffff) >= 10 && (((charAt | 0x20) - 'a') & 0xffff) >= 6) {
                                break;
                            }
                        }
                        hasFractionDigits = i2 != i3;
                        i2 = i3;
                    } else {
                        hasFractionDigits = false;
                    }
                    // At least one hex digit is needed before or after the dot: "0x." fails and
                    // "0x.8p0" passes.
                    if (hasIntegerDigits || hasFractionDigits) {
                        i = i2;
                    } else {
                        i = -1;
                    }
                } else {
                    i = -1;
                }
                // Running out of text here fails, so a hex number must carry a p exponent: "0x1A"
                // is false and "0x1Ap0" is true.
                if (i == -1 || i > length) {
                    return false;
                }
                hex = true;
            } else {
                hex = false;
            }
        } else {
            hex = false;
        }
        if (!hex) {
            int i4;
            for (i4 = i; i4 <= length && ((str.charAt(i4) - '0') & 0xffff) < 10; i4++) {}
            boolean hasIntegerDigits = i != i4;
            if (i4 > length) {
                i = i4;
            } else {
                boolean hasFractionDigits;
                if (str.charAt(i4) == '.') {
                    i4++;
                    for (i = i4; i <= length && ((str.charAt(i) - '0') & 0xffff) < 10; i++) {}
                    hasFractionDigits = i4 != i;
                } else {
                    i = i4;
                    hasFractionDigits = false;
                }
                // With no digits at all, only NaN or Infinity can match, picked by the remaining
                // length (3 or 8 characters) and accepted when p53.w0 returns i. "-Infinity" has i
                // = 1 and length 8, so it picks Infinity.
                if (!hasIntegerDigits && !hasFractionDigits) {
                    String special;
                    if (length == i + 2) {
                        special = "NaN";
                    } else if (length == i + 7) {
                        special = "Infinity";
                    } else {
                        special = null;
                    }
                    if (special == null || p53.w0(str, special, i, false) != i) {
                        i = -1;
                    } else {
                        i = length + 1;
                    }
                }
            }
            if (i == -1) {
                return false;
            }
            // Mantissa reaching the end is valid, for example "12." and ".5".
            if (i > length) {
                return true;
            }
        }
        int i5 = i + 1;
        int marker = str.charAt(i) | 0x20;
        // Exponent marker is p for hex and e for decimal. Any other character is accepted only as
        // a final f or d on a decimal: "1.5f" is true, "1.5fx" is false.
        if (marker != (hex ? 'p' : 'e')) {
            return !hex && (marker == 'f' || marker == 'd') && i5 > length;
        }
        if (i5 > length) {
            return false;
        }
        // An exponent needs more text after it: "1e" and "1e+" fail.
        if (str.charAt(i5) == '+' || str.charAt(i5) == '-') {
            i5 = i + 2;
            if (i5 > length) {
                return false;
            }
        }
        for (; i5 <= length && ((str.charAt(i5) - '0') & 0xffff) < 10; i5++) {}
        if (i5 > length) {
            return true;
        }
        // A suffix after an exponent is allowed only as the very last character, and only right
        // after an exponent digit: "1e5d" is true, "1ed" is false.
        if (i5 == length && ((str.charAt(i5 - 1) - '0') & 0xffff) < 10) {
            int suffix = str.charAt(i5) | 0x20;
            return suffix == 'f' || suffix == 'd';
        }
        return false;
    }
}
