// Stand-in: a QAPlugin module, the action that answers a matched intent.
package be.maximvdw.qaplugin.api;

import java.util.*;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public abstract class AIModule {
    private final String name;
    private final Map<String, List<String>> responses = new HashMap<>(), errors = new HashMap<>();

    public AIModule(String name, String author, String description) {
        this.name = name;
    }

    public abstract String getResponse(AIQuestionEvent event);

    public void addResponse(String key, String text) {
        responses.computeIfAbsent(key, k -> new ArrayList<>()).add(text);
    }

    public void addErrorResponse(String key, String text) {
        errors.computeIfAbsent(key, k -> new ArrayList<>()).add(text);
    }

    public String getRandomResponse(String key, Map<String, String> vars, Player player) {
        return pick(responses.get(key), vars);
    }

    public String getRandomErrorResponse(String key, Map<String, String> vars, Player player) {
        return pick(errors.get(key), vars);
    }

    public void warning(String message) {
        Bukkit.getLogger().warning("[" + name + "] " + message);
    }

    private static String pick(List<String> texts, Map<String, String> vars) {
        String text = texts.get(new Random().nextInt(texts.size()));
        for (Map.Entry<String, String> var : vars.entrySet()) {
            text = text.replace("${" + var.getKey() + "}", var.getValue());
        }
        return text;
    }
}
