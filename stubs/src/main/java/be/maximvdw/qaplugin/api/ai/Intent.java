// Stand-in: a QAPlugin intent: templates and a response.
package be.maximvdw.qaplugin.api.ai;

import java.util.*;
import java.util.regex.*;

import be.maximvdw.qaplugin.api.AIQuestionEvent;
import org.bukkit.entity.Player;

public class Intent {
    private final String name;
    private final List<IntentTemplate> templates = new ArrayList<>();
    private IntentResponse response;

    public Intent(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** A plain template matches the whole question, ignoring case. */
    public Intent addTemplate(String template) {
        IntentTemplate plain = new IntentTemplate();
        plain.regex = "(?i)" + Pattern.quote(template);
        return addTemplate(plain);
    }

    public Intent addTemplate(IntentTemplate template) {
        templates.add(template);
        return this;
    }

    public Intent addResponse(IntentResponse response) {
        this.response = response;
        return this;
    }

    /** The action's answer when a template matches; a "$alias" parameter takes that capture. */
    public String answer(Player player, String question) {
        for (IntentTemplate template : templates) {
            Matcher matcher = Pattern.compile(template.regex).matcher(question);
            if (!matcher.matches()) {
                continue;
            }
            Map<String, String> parameters = new HashMap<>();
            for (IntentResponse.ResponseParameter p : response.parameters) {
                String value = p.value;
                if (value.startsWith("$")) {
                    int i = template.aliases.indexOf(value.substring(1));
                    value = i < 0 ? null : matcher.group(i + 1);
                }
                if (value != null) {
                    parameters.put(p.name, value);
                }
            }
            return response.action.getResponse(new AIQuestionEvent(player, parameters));
        }
        return null;
    }
}
