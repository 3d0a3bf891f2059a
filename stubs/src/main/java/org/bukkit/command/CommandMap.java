// Stand-in: the server's commands by lower-case label, "prefix:name" included.
package org.bukkit.command;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class CommandMap {
    private final Map<String, Command> known = new HashMap<>();

    /** Registers the command under its name, fallbackPrefix:name and each alias. */
    public boolean register(String fallbackPrefix, Command command) {
        known.put(fallbackPrefix.toLowerCase() + ":" + command.getName().toLowerCase(), command);
        known.put(command.getName().toLowerCase(), command);
        for (String alias : command.getAliases()) {
            known.put(alias.toLowerCase(), command);
        }
        return true;
    }

    public Command getCommand(String name) {
        return known.get(name.toLowerCase());
    }

    /** Runs "label arg1 arg2"; false when no command has that label. */
    public boolean dispatch(CommandSender sender, String commandLine) {
        String[] parts = commandLine.trim().split(" +");
        Command command = getCommand(parts[0].startsWith("/") ? parts[0].substring(1) : parts[0]);
        if (command == null) {
            return false;
        }
        command.execute(sender, parts[0], Arrays.copyOfRange(parts, 1, parts.length));
        return true;
    }
}
