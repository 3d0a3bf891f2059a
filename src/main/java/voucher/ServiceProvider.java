/*
 * Builds its store and messenger on demand, passing itself to each.
 */
package voucher;

import org.bukkit.plugin.Plugin;

public class ServiceProvider extends BaseServiceProvider {

    public ServiceProvider(Plugin plugin) {
        super(plugin);
    }

    /**
     * Synchronized so concurrent first calls cannot build two stores; later calls return the
     * cached one.
     */
    @Override
    public synchronized Store getStore() {
        // created lazily on first request
        if (this.store == null) {
            this.store = new StoreImpl(this);
        }
        return this.store;
    }

    @Override
    public synchronized Messenger getMessenger() {
        // created lazily on first request
        if (this.messenger == null) {
            this.messenger = new MessengerImpl(this);
        }
        return this.messenger;
    }
}
