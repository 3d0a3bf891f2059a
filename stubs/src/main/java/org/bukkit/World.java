// Stand-in: a world that can spawn entities at a location.
package org.bukkit;

import org.bukkit.entity.Firework;

public class World {
    private final String name;

    public World(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** Spawns a Firework, the one entity the stand-in knows. */
    public <T> T spawn(Location location, Class<T> clazz) {
        T entity = clazz.cast(new Firework(location));
        Bukkit.getServer().print("[" + name + "] spawned " + clazz.getSimpleName() + " at "
                + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
        return entity;
    }
}
