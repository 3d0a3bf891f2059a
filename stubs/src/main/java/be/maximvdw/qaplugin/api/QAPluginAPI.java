// Stand-in: QAPlugin's intent store; ask is the host's hook for a player's question.
package be.maximvdw.qaplugin.api;

import java.util.*;

import be.maximvdw.qaplugin.api.ai.Intent;
import org.bukkit.entity.Player;

public class QAPluginAPI {
    private static final List<Intent> intents = new ArrayList<>();

    public static boolean uploadIntent(Intent intent) {
        return intents.add(intent);
    }

    public static Intent findIntentByName(String name) {
        for (Intent intent : intents) {
            if (intent.getName().equals(name)) {
                return intent;
            }
        }
        return null;
    }

    /** The answer of the first intent matching the question, or null. */
    public static String ask(Player player, String question) {
        for (Intent intent : intents) {
            String answer = intent.answer(player, question);
            if (answer != null) {
                return answer;
            }
        }
        return null;
    }
}
