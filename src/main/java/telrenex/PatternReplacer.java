/*
 * Compiles the regex once at construction, where invalid syntax throws PatternSyntaxException, and
 * reuses it for every replaceAll call.
 */
package telrenex;

import java.util.regex.Pattern;

/**
 * A compiled regular expression that replaces every match.
 */
public final class PatternReplacer {
    private final Pattern pattern;

    public PatternReplacer(String regex) {
        pattern = Pattern.compile(regex);
    }

    public String replaceAll(CharSequence input, String replacement) {
        return pattern.matcher(input).replaceAll(replacement);
    }
}
