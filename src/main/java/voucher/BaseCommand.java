package voucher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Base of the command classes. A root instance, made by CommandRegistry, is the one server
 * command: no arguments run its default method, otherwise the first argument picks a subcommand.
 */
public class BaseCommand extends Command {
    /** The registry this command was registered with. */
    CommandRegistry plugin;
    CommandMethod defaultMethod;
    final Map<String, CommandMethod> subcommands = new HashMap<>();

    public BaseCommand(String name) {
        super(name);
    }

    public BaseCommand() {
        super("");
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        List<String> rest = new ArrayList<>(Arrays.asList(args));
        CommandMethod method = rest.isEmpty() ? this.defaultMethod
                : this.subcommands.get(rest.remove(0).toLowerCase(Locale.ROOT));
        try {
            if (method == null) {
                throw new Failure("Unknown command. Type /" + commandLabel + " help for help.");
            }
            method.invoke(sender, rest);
        } catch (Failure e) {
            sender.sendMessage(e.getMessage());
        }
        return true;
    }

    /**
     * A command that cannot run; its message is the one line the sender gets.
     */
    static final class Failure extends RuntimeException {
        Failure(String message) {
            super(message, null, false, false);
        }
    }
}
