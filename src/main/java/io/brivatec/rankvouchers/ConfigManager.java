/*
 * Loads config.yml and messages.yml from the plugin data folder, copying the bundled default for
 * any file that is missing, and sends prefixed, placeholder-filled messages from messages.yml.
 * loadFiles must run before getConfig, getMessages or sendMessage give useful data, and
 * checkPermission reports a denial through sendMessage on the shared instance.
 */
package io.brivatec.rankvouchers;

import com.google.common.collect.Maps;
import com.stringer.annotations.HideAccess;
import com.stringer.annotations.StringEncryption;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

@StringEncryption
@HideAccess
public class ConfigManager {

    private File configFile;
    private File messagesFile;

    private YamlConfiguration config;
    private YamlConfiguration messages;

    /**
     * Returns whatever is stored in the public instance field; nothing in this class assigns it.
     */
    public static ConfigManager getInstance() {
        return instance;
    }

    public static ConfigManager instance;

    public void loadFiles() throws IOException {
        this.configFile = new File(Main.getInstance().getDataFolder(), "config.yml");
        this.messagesFile = new File(Main.getInstance().getDataFolder(), "messages.yml");

        this.config = new YamlConfiguration();
        this.messages = new YamlConfiguration();

        // saveResource is called with replace set to false, and only for absent files, so files
        // already on disk are kept.
        for (File file : Arrays.asList(this.configFile, this.messagesFile)) {
            if (!file.exists()) {
                Bukkit.getLogger().info("[RankVouchers] Creating " + file.getName() + ".");
                Main.getInstance().saveResource(file.getName(), false);
            }
        }

        // Load failures are logged rather than thrown, which leaves empty configurations; because
        // config.yml loads first, a failure there also leaves messages.yml unloaded.
        try {
            this.config.load(this.configFile);
            this.messages.load(this.messagesFile);
        } catch (IOException e) {
            Bukkit.getLogger().info("- - - -");
            Bukkit.getLogger().info("[RankVouchers] Could not create file.");
            Bukkit.getLogger().info("[RankVouchers] Error: " + e.getLocalizedMessage());
            Bukkit.getLogger().info("- - - -");
        } catch (InvalidConfigurationException e) {
            Bukkit.getLogger().info("- - - -");
            Bukkit.getLogger().info("[RankVouchers] Could not create file.");
            Bukkit.getLogger().info("[RankVouchers] Error: " + e.getLocalizedMessage());
            Bukkit.getLogger().info("- - - -");
        }
    }

    public YamlConfiguration getConfig() {
        return this.config;
    }
    public YamlConfiguration getMessages() {
        return this.messages;
    }

    public void sendMessage(CommandSender cs, String msg, HashMap<String, String> vars) {
        String prefix = this.messages.contains("prefix") ? this.messages.getString("prefix") : "";
        // %PREFIX% is filled before vars are applied, and a missing key yields a grey notice that
        // names the path.
        String message = this.messages.contains("message." + msg) ? this.messages.getString("message." + msg).replace("%PREFIX%", prefix) : "§7Message §b'message." + msg + "' §7not found.";

        // Each var key is replaced literally wherever it occurs, in HashMap order, so vars must be
        // non-null and overlapping keys can substitute in either order.
        for ( Map.Entry<String, String> v : vars.entrySet() ) {
            message = message.replace(v.getKey(), v.getValue());
        }
        // An empty text in messages.yml sends nothing, which silences that message.
        if(message != null && !message.isEmpty()) {
            cs.sendMessage(ColorTranslator.colorize(message));
        }
    }

    public boolean checkPermission(CommandSender sender, String permission) {
        if(sender.hasPermission(permission)) {
            return true;
        } else {
            // The denial text can show the node through its %permission% placeholder.
            HashMap<String, String> vars = Maps.newHashMap();
            vars.put("%permission%", permission);
            ConfigManager.getInstance().sendMessage(sender, "permission", vars);
            return false;
        }
    }

}
