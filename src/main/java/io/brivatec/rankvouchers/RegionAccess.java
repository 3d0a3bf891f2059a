package io.brivatec.rankvouchers;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.entity.Player;

public class RegionAccess {

    /**
     * True when the player stands in the WorldGuard region of that id (any case) in their world.
     */
    public static boolean isInRegion(Player player, String regionId) {
        for (ProtectedRegion region : WorldGuardPlugin.inst().getRegionManager(player.getWorld())
                .getApplicableRegions(player.getLocation())) {
            if (region.getId().equalsIgnoreCase(regionId)) {
                return true;
            }
        }
        return false;
    }
}
