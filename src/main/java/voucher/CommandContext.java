/*
 * Carries everything needed to resolve one parameter of a command method: the sender, the
 * remaining argument tokens, the parameter's position, values already resolved for other
 * parameters, and flags from a @Defaults annotation. The constructor reads those flags from the
 * plugin's command config. nextArg mutates the list it was given, so any holder of that list sees
 * consumed tokens disappear.
 */
package voucher;

import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Maps;

import java.lang.annotation.Annotation;
import java.lang.reflect.Parameter;
import java.util.List;
import java.util.Map;

import lombok.Getter;

import org.bukkit.command.CommandSender;

@Getter
public class CommandContext {
    private final CommandMethod command;
    private final Parameter parameter;
    private final CommandSender sender;
    private final List<String> args;
    private final int index;
    private final Map<String, Object> passedArgs;
    private final Map<String, String> flags;

    public CommandContext(CommandMethod command, Parameter parameter, CommandSender sender, List<String> args, int index, Map<String, Object> passedArgs) {
        this.command = command;
        this.parameter = parameter;
        this.sender = sender;
        this.args = args;
        this.index = index;
        this.passedArgs = passedArgs;

        Defaults defaults = parameter.getAnnotation(Defaults.class);
        if (defaults == null) {
            // Without @Defaults the flags stay an empty immutable map, so hasFlag is false and
            // getFlag returns its fallback.
            flags = ImmutableMap.of();
        } else {
            flags = Maps.newHashMap();
            // The config value is split into entries, and each entry is split at most once into a
            // name and a value; an entry with no separator maps its name to null.
            String[] entries = Patterns.SPLIT_ENTRIES.split(command.owner.plugin.getCommandConfig().getValue(defaults.value()));
            for (String entry : entries) {
                String[] split = Patterns.SPLIT_PAIR.split(entry, 2);
                flags.put(split[0], split.length > 1 ? split[1] : null);
            }
        }
    }

    /**
     * Consumes the first token and returns null rather than throwing when none remain.
     */
    public String nextArg() {
        if (this.args.isEmpty()) {
            return null;
        }

        return this.args.remove(0);
    }

    public String peekArg() {
        if (this.args.isEmpty()) {
            return null;
        }

        return this.args.get(0);
    }

    public boolean isLastArgument() {
        return this.command.parameters.length - 1 == this.index;
    }

    public int getParameterCount() {
        return this.command.parameters.length;
    }

    public boolean hasMoreArgs() {
        int subtract = this.getParameterCount();
        for (int i = 0; i < this.command.argumentTypes.length; i++) {
            Parameter p = this.command.parameters[i];
            ArgumentType argumentType = this.command.argumentTypes[i];

            if (p.getAnnotation(Optional.class) != null || p.getAnnotation(Default.class) != null) {
                subtract--;
            } else if (argumentType instanceof ArgumentValue) {
                subtract--;
            }
        }

        return subtract >= this.args.size();
    }

    public Object getPassedArg(String name) {
        return this.passedArgs.get(name);
    }

    /**
     * Types are tried in the order given; for each, the first matching value in the map's
     * iteration order wins, else null.
     */
    public Object findPassedArgByType(Class<?>... types) {
        for (Class<?> type : types) {
            for (Object object : this.passedArgs.values()) {
                if (type.isInstance(object)) {
                    return object;
                }
            }
        }

        return null;
    }

    /**
     * The cast to T is unchecked; the result is null when the name is absent or no type matches.
     */
    public <T> T getPassedArgOfType(String name, Class<?>... types) {
        Object object = this.passedArgs.get(name);

        for (Class<?> type : types) {
            if (type.isInstance(object)) {
                return (T) object;
            }
        }

        return null;
    }

    public boolean isOptional() {
        return this.parameter.getAnnotation(Optional.class) != null;
    }

    public boolean hasFlag(String flag) {
        return this.flags.containsKey(flag);
    }

    public String getFlag(String flag, String def) {
        return this.flags.getOrDefault(flag, def);
    }

    /**
     * The raw flag text, which is null when the flag is missing, goes to Numbers.orDefault with
     * def.
     */
    public Integer getFlagInt(String flag, Integer def) {
        return Numbers.orDefault(this.flags.get(flag), def);
    }

    public <T extends Annotation> T getAnnotation(Class<T> cls) {
        return this.parameter.getAnnotation(cls);
    }

    public <T extends Annotation> boolean hasAnnotation(Class<T> cls) {
        return this.parameter.getAnnotation(cls) != null;
    }
}
