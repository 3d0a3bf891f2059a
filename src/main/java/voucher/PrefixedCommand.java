/*
 * Forwards execution and tab completion to a target command, putting the fixed extraArgs in front
 * of the caller's arguments, and registers under the target's name.
 */
package voucher;

import java.util.List;

import org.apache.commons.lang.ArrayUtils;
import org.bukkit.command.CommandSender;

public class PrefixedCommand extends BaseCommand {
    private final BaseCommand target;
    private final String[] extraArgs;
    private static final String[] EMPTY_ARGS = new String[0];

    PrefixedCommand(BaseCommand target, String[] extraArgs) {
        super(target.getName());
        this.target = target;
        this.extraArgs = extraArgs;
    }

    @Override
    public List<String> tabComplete(CommandSender sender, String alias, String[] args) throws IllegalArgumentException {
        // With extraArgs ["give"] and args ["bob"], the target receives ["give", "bob"].
        return this.target.tabComplete(sender, alias, (String[]) ArrayUtils.addAll(this.extraArgs, args));
    }

    @Override
    public boolean execute(CommandSender sender, String commandLabel, String[] args) {
        return this.target.execute(sender, commandLabel, (String[]) ArrayUtils.addAll(this.extraArgs, args));
    }
}
