/*
 * Represents one player's voucher YAML file, named by the player's UUID and kept in a user-data
 * folder under a directory named after the plugin, beside the plugin jar. Instances are cached in
 * a static list. forPlayer and forUniqueId return the cached instance for a UUID, or create and
 * register a new one. The file and its configuration are resolved lazily: getDataFile creates the
 * file on first use, getConfig loads it, and saveConfig writes the cached configuration back.
 * resetVouchers sets every counter under the voucher section to 0.
 */
package io.brivatec.rankvouchers;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

public class PlayerVoucherData {

    private final UUID playerId;
    private final JavaPlugin plugin = JavaPlugin.getProvidingPlugin(getClass());
    private FileConfiguration config;
    private File dataFile;

    /**
     * Because both constructors are private and add themselves to this list, the factory lookups
     * can find every instance that has been created.
     */
    private static List<PlayerVoucherData> instances = new ArrayList<>();

    private PlayerVoucherData(Player player) {
        this.playerId = player.getUniqueId();
        instances.add(this);
    }

    private PlayerVoucherData(UUID uuid) {
        this.playerId = uuid;
        instances.add(this);
    }

    public Player getPlayer() {
        if(playerId == null) new Exception().printStackTrace();
        // Bukkit.getPlayer returns null when the player is not online.
        return Bukkit.getPlayer(playerId);
    }

    public UUID getPlayerId() {
        if(playerId == null) new Exception().printStackTrace();
        return playerId;
    }

    public JavaPlugin getPlugin() {
        if(plugin == null) new Exception().printStackTrace();
        return plugin;
    }

    public static PlayerVoucherData forPlayer(Player p) {
        // Finds the instance with a linear scan, comparing UUIDs, so at most one instance exists
        // per UUID.
        for (PlayerVoucherData obj : instances) {
            if (obj.getPlayerId().equals(p.getUniqueId())) {
                return obj;
            }
        }
        return new PlayerVoucherData(p);
    }

    public static PlayerVoucherData forUniqueId(UUID u) {
        for (PlayerVoucherData obj : instances) {
            if (obj.getPlayerId().equals(u)) {
                return obj;
            }
        }
        return new PlayerVoucherData(u);
    }


    public boolean deleteFile(){
        return getDataFile().delete();
    }

    /**
     * When config is loaded and dataFile is already cached, the file counts as present without
     * checking the disk. In every other case, the method looks for <uuid>.yml on disk and caches
     * the File only if it exists.
     */
    public boolean hasDataFile() {
        File f;
        if(this.config == null){
            f = new File(getDataFolder(), getPlayerId()+".yml");
        }else{
            f = this.dataFile;
            if (f != null) {
                return true;
            }
            f = new File(getDataFolder(), getPlayerId()+".yml");
        }

        if (!f.exists()) {
            return false;
        }

        this.dataFile = f;
        return true;

    }

    public File getDataFolder() {
        // The code source location is the plugin jar's URL path, so "%20" is turned back into
        // spaces. Its parent folder then gets <plugin name>/user-data appended, and that folder is
        // created if it is missing on each call.
        File f = new File(PlayerVoucherData.class.getProtectionDomain().getCodeSource().getLocation().getPath().replaceAll("%20", " "));
        File df = new File(f.getParentFile().getPath(), getPlugin().getName()+ File.separator+"user-data");
        if (!df.exists()) {
            df.mkdirs();
        }
        return df;
    }

    public File getDataFile() {
        // the file is only created on disk when it is first resolved
        if (this.dataFile == null) {
            this.dataFile = new File(getDataFolder(), getPlayerId() + ".yml");
            if (!this.dataFile.exists()) {
                try {
                    this.dataFile.createNewFile();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return this.dataFile;
    }

    public FileConfiguration getConfig() {
        if (this.config == null) {
            // A newly created empty file loads as an empty configuration.
            this.config = YamlConfiguration.loadConfiguration(getDataFile());
        }
        return this.config;
    }

    public void loadConfigFile() {
        if (this.dataFile != null) {
            return;
        }
        // This line needs the player to be online, because getPlayer() is dereferenced. If
        // dataFile is already set, the method returns above and leaves config as it is.
        this.dataFile = new File(getDataFolder(), getPlayer().getUniqueId().toString() + ".yml");
        if (!this.dataFile.exists()) {
            try {
                this.dataFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        this.config = YamlConfiguration.loadConfiguration(this.dataFile);
    }

    /**
     * The config is loaded before the file is deleted, so it still holds the "voucher" section; each
     * key is set to 0 and the file is written again. Without that section there is nothing to reset.
     */
    public void resetVouchers() {
        getConfig();
        deleteFile();
        if(config.getConfigurationSection("voucher") == null) return;
        for(String key : config.getConfigurationSection("voucher").getKeys(false)) {
            // For example, "voucher.vip: 3" becomes "voucher.vip: 0". Each save writes the whole
            // in-memory configuration to the same cached path, which recreates the deleted file.
            config.set("voucher."+key, 0);
            saveConfig();
        }
    }

    public void saveConfig() {
        try {
            // Writes the in-memory configuration, so any changes made directly on disk since
            // loading are overwritten.
            getConfig().save(getDataFile());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
