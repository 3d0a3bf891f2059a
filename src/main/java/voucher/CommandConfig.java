package voucher;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * Replacement values by key. "%cmd" in an annotation value stands for the value set as "cmd".
 */
public class CommandConfig {
    private final Map<String, String> values = new HashMap<>();

    public void set(String key, String value) {
        this.values.put(key, value);
    }

    public String getValue(String key) {
        return this.values.get(key);
    }

    /**
     * Replaces each "%key" token whose key is set; other tokens stay as they are.
     */
    String replace(String text) {
        return Patterns.TOKEN.matcher(text)
                .replaceAll(m -> Matcher.quoteReplacement(this.values.getOrDefault(m.group(1), m.group())));
    }
}
