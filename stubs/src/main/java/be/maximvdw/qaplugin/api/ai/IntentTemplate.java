// Stand-in: a QAPlugin intent template of plain and placeholder parts, kept as a regex.
package be.maximvdw.qaplugin.api.ai;

import java.util.*;
import java.util.regex.Pattern;

public class IntentTemplate {
    String regex = "";
    final List<String> aliases = new ArrayList<>();

    public IntentTemplate addPart(String text) {
        regex += Pattern.quote(text);
        return this;
    }

    /** A "@sys.any" part captures the non-empty text in its place under its alias. */
    public IntentTemplate addPart(TemplatePart part) {
        if (!"@sys.any".equals(part.meta)) {
            return addPart(part.example);
        }
        regex += "(.+)";
        aliases.add(part.alias);
        return this;
    }

    public static class TemplatePart {
        private final String example;
        private String alias, meta;

        public TemplatePart(String example) {
            this.example = example;
        }

        public TemplatePart withAlias(String alias) {
            this.alias = alias;
            return this;
        }

        public TemplatePart withMeta(String meta) {
            this.meta = meta;
            return this;
        }
    }
}
