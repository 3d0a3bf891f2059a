// Stand-in: the WorldGuard 6 API members RegionAccess calls, as a plugin the stand-in server
// enables under the name "WorldGuard".
package com.sk89q.worldguard.bukkit;

import com.sk89q.worldguard.protection.managers.RegionManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.World;
import org.bukkit.plugin.java.JavaPlugin;

public class WorldGuardPlugin extends JavaPlugin {

    private static WorldGuardPlugin instance;
    private final Map<String, RegionManager> managers = new ConcurrentHashMap<>();

    /** The enabled instance. */
    public static WorldGuardPlugin inst() {
        return instance;
    }

    @Override
    public void onEnable() {
        instance = this;
    }

    /** The regions of that world, made on first request. */
    public RegionManager getRegionManager(World world) {
        return managers.computeIfAbsent(world.getName(), name -> new RegionManager());
    }
}
