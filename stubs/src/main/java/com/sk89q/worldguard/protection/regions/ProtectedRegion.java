// Stand-in: the WorldGuard 6 API members RegionAccess calls; a cuboid region the host adds.
package com.sk89q.worldguard.protection.regions;

import org.bukkit.Location;

/** A cuboid of blocks between two corners given in any order, both included. */
public class ProtectedRegion {

    private final String id;
    private final int minX, minY, minZ, maxX, maxY, maxZ;

    public ProtectedRegion(String id, int x1, int y1, int z1, int x2, int y2, int z2) {
        this.id = id;
        minX = Math.min(x1, x2);
        minY = Math.min(y1, y2);
        minZ = Math.min(z1, z2);
        maxX = Math.max(x1, x2);
        maxY = Math.max(y1, y2);
        maxZ = Math.max(z1, z2);
    }

    public String getId() {
        return id;
    }

    public boolean contains(Location location) {
        int x = location.getBlockX(), y = location.getBlockY(), z = location.getBlockZ();
        return x >= minX && x <= maxX && y >= minY && y <= maxY && z >= minZ && z <= maxZ;
    }
}
