// Stand-in: the handler list each event class declares; the PluginManager keeps the handlers themselves.
package org.bukkit.event;

public class HandlerList {
}
