package voucher;

import java.util.regex.Pattern;

final class Patterns {
    static final Pattern SPLIT_ENTRIES = Pattern.compile(",");
    static final Pattern SPLIT_PAIR = Pattern.compile("=");
    static final Pattern SPLIT_NAMES = Pattern.compile("\\|");
    /** A "%key" token in an annotation value. */
    static final Pattern TOKEN = Pattern.compile("%(\\w+)");
}
