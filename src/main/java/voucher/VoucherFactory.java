package voucher;

import org.bukkit.plugin.Plugin;

public final class VoucherFactory {

    /**
     * A new registry whose commands are registered under the plugin's name.
     */
    public static CommandRegistry create(Plugin plugin) {
        return new CommandRegistry(plugin);
    }
}
