// Stand-in: something that happens on the server, handed to the listeners registered for it.
package org.bukkit.event;

public abstract class Event {
    public abstract HandlerList getHandlers();
}
