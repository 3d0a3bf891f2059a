/*
 * Turns annotated BaseCommand subclasses into server commands. A static table maps parameter
 * classes to ArgumentType resolvers. register scans the public methods that carry @Subcommand or
 * @CommandAlias and picks a resolver for each parameter. It wraps the result in a CommandMethod
 * and attaches it to a root BaseCommand. A root is created and added to the server's command map
 * the first time its name appears. Annotation names pass through this registry's CommandConfig
 * first, so values must be set before register for "%key" tokens to be replaced.
 */
package voucher;

import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Registers command classes. All classes whose alias names the same command share one root
 * command in the server's command map.
 */
public class CommandRegistry {
    /**
     * The lookup uses the exact declared class, so int is not Integer and subclasses do not match.
     * Only the five classes put below have resolvers.
     */
    private static final Map<Class<?>, ArgumentType<?>> TYPES = new HashMap<>();
    private final Plugin plugin;
    private final CommandConfig commandConfig = new CommandConfig();
    /**
     * Keyed by the lowercased first alias name, so "Voucher|v" and "voucher" on different classes
     * share one root.
     */
    private final Map<String, BaseCommand> roots = new HashMap<>();

    static {
        TYPES.put(CommandSender.class, (ArgumentValue<CommandSender>) CommandContext::getSender);
        // Reads only the sender and takes no raw argument.
        TYPES.put(Player.class, (ArgumentValue<Player>) c -> {
            if (!(c.getSender() instanceof Player)) {
                // Thrown as BaseCommand.Failure, so BaseCommand.execute turns it into a single
                // reply line, for example when the console runs a players-only subcommand.
                throw new BaseCommand.Failure("This command can only be used by players.");
            }
            return (Player) c.getSender();
        });
        TYPES.put(String.class, (ArgumentType<String>) CommandRegistry::next);
        TYPES.put(Integer.class, (ArgumentType<Integer>) c -> {
            // Example: "3" gives 3. "x" gives null from orDefault while arg is non-null, so
            // Failure "'x' is not a number." A missing optional argument gives null without
            // failing.
            String arg = next(c);
            // The null default lets an unparsable text be told apart from a missing argument.
            Integer number = Numbers.orDefault(arg, null);
            if (arg != null && number == null) {
                throw new BaseCommand.Failure("'" + arg + "' is not a number.");
            }
            return number;
        });
        TYPES.put(OnlinePlayer.class, (ArgumentType<OnlinePlayer>) c -> {
            String arg = next(c);
            if (arg == null) {
                return null;
            }
            // Needs the player's whole name; a partial name finds nobody and raises the "not
            // online" Failure.
            Player player = Bukkit.getPlayerExact(arg);
            if (player == null) {
                throw new BaseCommand.Failure("Player '" + arg + "' is not online.");
            }
            return new OnlinePlayer(player);
        });
    }

    public CommandRegistry(Plugin plugin) {
        this.plugin = plugin;
    }

    public CommandConfig getCommandConfig() {
        return this.commandConfig;
    }

    /**
     * Adds the command's @Subcommand methods, and a method carrying @CommandAlias as the
     * no-argument default, to the root named first in the replaced alias.
     */
    public void register(BaseCommand command) {
        // The back-reference is set before any method is attached, so every registered command
        // knows its registry.
        command.plugin = this;
        CommandAlias classAlias = command.getClass().getAnnotation(CommandAlias.class);
        // getMethods returns public methods, including inherited ones, in no fixed order. When two
        // methods claim the same subcommand name, the one stored last wins.
        for (Method method : command.getClass().getMethods()) {
            Subcommand subcommand = method.getAnnotation(Subcommand.class);
            CommandAlias alias = method.getAnnotation(CommandAlias.class);
            if (subcommand == null && alias == null) {
                continue;
            }

            ArgumentType<?>[] types = new ArgumentType<?>[method.getParameterCount()];
            Parameter[] parameters = method.getParameters();
            for (int i = 0; i < types.length; i++) {
                // A parameter class missing from TYPES leaves null in this slot. Nothing checks
                // for it at registration.
                types[i] = TYPES.get(parameters[i].getType());
            }
            CommandMethod commandMethod = new CommandMethod(command, method, types);
            // A method's own @CommandAlias picks its root ahead of the class-level one.
            BaseCommand root = this.root(alias != null ? alias : classAlias);
            if (subcommand == null) {
                // A @CommandAlias method without @Subcommand becomes the no-argument default and
                // replaces any earlier default of that root.
                root.defaultMethod = commandMethod;
                continue;
            }
            // Example: "give|g" stores one CommandMethod under both "give" and "g", after any
            // "%key" tokens are replaced.
            for (String name : Patterns.SPLIT_NAMES.split(this.commandConfig.replace(subcommand.value()))) {
                // Lowercased with Locale.ROOT, the same way execute lowercases the typed argument.
                // Another locale could map 'I' differently, and the lookup would then miss.
                root.subcommands.put(name.toLowerCase(Locale.ROOT), commandMethod);
            }
        }
    }

    private BaseCommand root(CommandAlias alias) {
        // Example: with "alias" set to "vc", "voucher|rv|%alias" splits into voucher, rv and vc.
        String[] names = Patterns.SPLIT_NAMES.split(this.commandConfig.replace(alias.value()));
        // Only the first annotation that names a root sets its aliases and registers it. Later
        // annotations with other aliases for the same first name do not change them.
        return this.roots.computeIfAbsent(names[0].toLowerCase(Locale.ROOT), name -> {
            BaseCommand root = new BaseCommand(name);
            // The aliases are every name after the first; a single name gives an empty list.
            root.setAliases(Arrays.asList(names).subList(1, names.length));
            // The plugin's name is the fallback prefix, so the command can also be typed as
            // pluginname:command.
            Bukkit.getServer().getCommandMap().register(this.plugin.getName(), root);
            return root;
        });
    }

    /**
     * The next argument; null only for an Optional parameter.
     */
    private static String next(CommandContext context) {
        String arg = context.nextArg();
        // An absent optional argument is allowed to resolve to null. Required ones fail here, as
        // in "rv give" with no player.
        if (arg == null && !context.isOptional()) {
            throw new BaseCommand.Failure("Not enough arguments.");
        }
        return arg;
    }
}
