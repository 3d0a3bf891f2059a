/*
 * Listens for plugin disable events and notifies the owning provider when the watched dependency
 * shuts down.
 */
package voucher;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.server.PluginDisableEvent;
import org.bukkit.plugin.Plugin;

class PluginDisableListener implements Listener {
    private final Plugin plugin;
    final BaseServiceProvider owner;

    public PluginDisableListener(BaseServiceProvider owner, Plugin dependency) {
        this.owner = owner;
        this.plugin = dependency;
    }

    @EventHandler
    public void onPluginDisable(PluginDisableEvent event) {
        // Every plugin's disable reaches this handler, so names are compared case-insensitively to
        // act only on the dependency.
        if (this.plugin.getName().equalsIgnoreCase(event.getPlugin().getName())) {
            this.owner.onPluginDisabled();
        }
    }
}
