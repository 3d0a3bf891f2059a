package voucher;

import org.bukkit.plugin.Plugin;

public abstract class BaseServiceProvider {
    protected final Plugin plugin;
    protected Store store;
    protected Messenger messenger;

    public BaseServiceProvider(Plugin plugin) {
        this.plugin = plugin;
    }

    public abstract Store getStore();

    public abstract Messenger getMessenger();

    /**
     * Drops the store and messenger, so the next request makes them again.
     */
    synchronized void onPluginDisabled() {
        this.store = null;
        this.messenger = null;
    }
}
