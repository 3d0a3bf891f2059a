package voucher;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Parameter;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;

/**
 * A command method of its owner, with one ArgumentType for each parameter.
 */
public class CommandMethod {
    final BaseCommand owner;
    final Method method;
    final Parameter[] parameters;
    final ArgumentType<?>[] argumentTypes;

    CommandMethod(BaseCommand owner, Method method, ArgumentType<?>[] argumentTypes) {
        this.owner = owner;
        this.method = method;
        this.parameters = method.getParameters();
        this.argumentTypes = argumentTypes;
    }

    /**
     * Resolves every parameter in order from the args, then runs the method. A parameter that
     * cannot be resolved throws BaseCommand.Failure before anything runs.
     */
    void invoke(CommandSender sender, List<String> args) {
        Object[] values = new Object[this.parameters.length];
        Map<String, Object> passedArgs = new LinkedHashMap<>();
        for (int i = 0; i < values.length; i++) {
            values[i] = this.argumentTypes[i].resolve(new CommandContext(this, this.parameters[i], sender, args, i, passedArgs));
            passedArgs.put(this.parameters[i].getName(), values[i]);
        }

        try {
            this.method.invoke(this.owner, values);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
