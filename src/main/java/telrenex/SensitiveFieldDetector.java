/*
 * Decides whether a view is a text field whose contents should be treated as sensitive. The static
 * isSensitiveField entry point rejects anything that is not a TextView. It then runs the private
 * checks on the single shared instance in a fixed order and stops at the first match: password,
 * card number, date, postal address, phone, email. The card and email checks read the current
 * text; the other checks look only at the input type or the transformation method. Every check
 * returns false, without propagating, when CrashGuard reports a problem or any Throwable is
 * thrown.
 */
package telrenex;

import android.text.InputType;
import android.text.method.PasswordTransformationMethod;
import android.util.Patterns;
import android.view.View;
import android.widget.TextView;

public final class SensitiveFieldDetector {
    /**
     * Single instance used by the static entry point; the private constructor means no other
     * instance can be made.
     */
    public static final SensitiveFieldDetector instance = new SensitiveFieldDetector();

    public static final boolean isSensitiveField(View view) {
        // While CrashGuard reports this class, every view is answered false without being
        // inspected.
        if (CrashGuard.isCrashing(SensitiveFieldDetector.class)) {
            return false;
        }
        try {
            if (!(view instanceof TextView)) {
                return false;
            }
            // The || chain short-circuits, so the text-reading card check runs only after the
            // password check fails, and the email check, which also reads text, runs last.
            return instance.isPasswordField((TextView) view) || instance.isCardNumber((TextView) view) || instance.isDateField((TextView) view) || instance.isPostalField((TextView) view) || instance.isPhoneField((TextView) view) || instance.isEmailField((TextView) view);
        } catch (Throwable throwable) {
            CrashGuard.handleThrowable(throwable, SensitiveFieldDetector.class);
            return false;
        }
    }

    private SensitiveFieldDetector() {
    }

    private final boolean isPasswordField(TextView textView) {
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            // Exact equality with the bare variation constant, so an input type that also carries
            // a class bit or flags does not match here and falls through to the
            // transformation-method test.
            if (textView.getInputType() == InputType.TYPE_TEXT_VARIATION_PASSWORD) {
                return true;
            }
            return textView.getTransformationMethod() instanceof PasswordTransformationMethod;
        } catch (Throwable throwable) {
            CrashGuard.handleThrowable(throwable, this);
            return false;
        }
    }

    private final boolean isCardNumber(TextView textView) {
        char ch;
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            // Text matched by the \s pattern is replaced with nothing before counting, so "4111
            // 1111 1111 1111" is judged as 16 characters.
            String digits = new PatternReplacer("\\s").replaceAll(TextViewUtils.getText(textView), "");
            int length = digits.length();
            // Only 12 to 19 characters after stripping qualify; anything outside that range,
            // including empty text, returns false before the checksum runs.
            if (length < 12 || 19 < length) {
                return false;
            }
            // Luhn checksum, walking the digits from the right
            int doubleNext = 0;
            int sum = 0;
            // Scans right to left; any non-digit character rejects the whole field.
            for (int index = length - 1; -1 < index; index--) {
                ch = digits.charAt(index);
                if (!Character.isDigit(ch)) {
                    return false;
                }
                int digitValue = CharUtils.digitValue(ch);
                // doubleNext flips on each step, so the rightmost digit is added as is and every
                // second digit to its left is doubled.
                if ((doubleNext & 1) != 0) {
                    digitValue *= 2;
                    if (digitValue > 9) {
                        // For a doubled value above 9, value % 10 + 1 equals its digit sum: 7
                        // doubled is 14, giving 4 + 1 = 5.
                        digitValue = (digitValue % 10) + 1;
                    }
                }
                sum += digitValue;
                doubleNext = doubleNext ^ 1;
            }
            // The number passes only when the weighted sum is a multiple of 10.
            if (sum % 10 == 0) {
                return true;
            }
            return false;
        } catch (Throwable throwable) {
            CrashGuard.handleThrowable(throwable, this);
            return false;
        }
    }

    private final boolean isEmailField(TextView textView) {
        boolean isEmpty;
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            // A field declared as an email input counts even when it is empty.
            if (textView.getInputType() == InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS) {
                return true;
            }
            CharSequence text = TextViewUtils.getText(textView);
            if (text != null) {
                if (text.length() != 0) {
                    isEmpty = false;
                } else {
                    isEmpty = true;
                }
                if (!isEmpty) {
                    return Patterns.EMAIL_ADDRESS.matcher(text).matches();
                }
            }
            return false;
        } catch (Throwable throwable) {
            CrashGuard.handleThrowable(throwable, this);
            return false;
        }
    }

    private final boolean isPhoneField(TextView textView) {
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            if (textView.getInputType() == InputType.TYPE_CLASS_PHONE) {
                return true;
            }
            return false;
        } catch (Throwable throwable) {
            CrashGuard.handleThrowable(throwable, this);
            return false;
        }
    }

    private final boolean isDateField(TextView textView) {
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            // The class and the date variation are OR-ed together and compared exactly, so only a
            // plain date field matches, not a datetime or time variation.
            if (textView.getInputType() == (InputType.TYPE_CLASS_DATETIME | InputType.TYPE_DATETIME_VARIATION_DATE)) {
                return true;
            }
            return false;
        } catch (Throwable throwable) {
            CrashGuard.handleThrowable(throwable, this);
            return false;
        }
    }

    private final boolean isPostalField(TextView textView) {
        if (CrashGuard.isCrashing(this)) {
            return false;
        }
        try {
            if (textView.getInputType() == InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS) {
                return true;
            }
            return false;
        } catch (Throwable throwable) {
            CrashGuard.handleThrowable(throwable, this);
            return false;
        }
    }
}
