// Stand-in: a spawned firework rocket.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.util.Vector;

public class Firework {
    private final Location location;
    private Vector velocity = new Vector(0, 0, 0);

    public Firework(Location location) {
        this.location = location;
    }

    /**
     * Only stores the vector; a real server also moves the rocket.
     */
    public void setVelocity(Vector velocity) {
        this.velocity = velocity;
    }
}
