/*
 * Loads the plugin's settings and voucher definitions and wires up commands, event listeners and
 * reward action types when the server enables it. onEnable runs the steps in a fixed order: static
 * instance and ConfigManager, default config, command registry with aliases, optional QAPlugin
 * module, commands and listeners, vouchers and action types, then metrics. Each YAML file in the
 * data folder's voucher directory becomes a Voucher whose item is built from its material, name,
 * lore and enchants. The voucher list is shared through getInstance, and Voucher.build appends to
 * it. onDisable clears both static instances.
 */
package io.brivatec.rankvouchers;

import com.stringer.annotations.StringEncryption;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

import voucher.CommandConfig;
import voucher.CommandRegistry;
import voucher.VoucherFactory;
import io.brivatec.rankvouchers.event.RewardListener;
import io.brivatec.rankvouchers.event.VoucherListener;

@StringEncryption
public class Main extends JavaPlugin {

    /**
     * Set at the start of onEnable and cleared in onDisable, so getInstance returns null outside
     * that span.
     */
    private static Main instance;
    /**
     * Stays null until loadVouchers creates it, which must happen before any Voucher.build call
     * because build appends here.
     */
    private List<Voucher> vouchers;

    public static Main getInstance() {
        return instance;
    }

    public List<Voucher> getVouchers() {
        return vouchers;
    }

    /**
     * Base labels joined by '|'; registerAliases extends this into the value it writes under
     * "cmd".
     */
    String cmd = "rankvouchers|rvouchers|voucher|rv";

    // Appends the configured aliases to the base command labels, separated by '|'
    private void registerAliases(CommandConfig con) {
        // With aliases [vip, rk] the result is "rankvouchers|rvouchers|voucher|rv|vip|rk"; the
        // loop counter leaves the '|' off the last alias.
        StringBuilder template = new StringBuilder();
        template.append(cmd);
        if (getConfig().getStringList("alias") != null) {
            template.append("|");
            int size = getConfig().getStringList("alias").size();
            int loop = 0;
            for (String command : getConfig().getStringList("alias")) {
                loop++;
                getLogger().info("Registered alias /" + command + ".");
                if (loop != size) {
                    template.append(command + "|");
                } else {
                    template.append(command);
                }
            }
            con.set("cmd", template.toString());
        }
    }

    public void onEnable() {
        // Set first because loadVouchers and Voucher.build reach the plugin through getInstance.
        Main.instance = this;
        ConfigManager.instance = new ConfigManager();
        // Writes the bundled config.yml only if none exists, so the "alias" list read below is
        // available on first start.
        saveDefaultConfig();
        try {
            // A failed load is only printed, and startup carries on.
            ConfigManager.getInstance().loadFiles();
        } catch (IOException e) {
            e.printStackTrace();
        }

        CommandRegistry registry = VoucherFactory.create(this);
        CommandConfig config = registry.getCommandConfig();
        registerAliases(config);

        PluginManager pm = getServer().getPluginManager();

        // The module is constructed only when that plugin is already enabled at this point.
        if (pm.isPluginEnabled("QAPlugin")) {
            getLogger().info("Hooked into QAPlugin.");
            new RankVouchersAIModule();
        }

        registry.register(new InfoCommand());
        registry.register(new HelpCommand());
        registry.register(new CreateCommand());
        registry.register(new RemoveCommand());
        registry.register(new GiveCommand());
        registry.register(new GiveAllCommand());
        registry.register(new ReloadCommand());
        registry.register(new ListCommand());
        registry.register(new ConvertCommand());
        Bukkit.getPluginManager().registerEvents(new VoucherListener(), this);
        Bukkit.getPluginManager().registerEvents(new RewardListener(), this);

        // Both calls share one try, so an exception from loadVouchers also skips registering the
        // action types.
        try {
            loadVouchers();
            registerActionTypes();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }

        new PluginMetrics(this);
    }

    public void registerActionTypes() {
        // Each call pairs a bracketed tag with an action type name.
        VoucherRewards.registerActionType("[PlayerCommand]", "PLAYER_COMMAND");
        VoucherRewards.registerActionType("[ConsoleCommand]", "CONSOLE_COMMAND");
        VoucherRewards.registerActionType("[Title]", "PLAYER_TITLE");
        VoucherRewards.registerActionType("[Message]", "TELL_PLAYER");
        VoucherRewards.registerActionType("[Broadcast]", "BROADCAST");
        VoucherRewards.registerActionType("[Sound]", "PLAY_SOUND");
        VoucherRewards.registerActionType("[CenterMessage]", "CENTER_MESSAGE");
        VoucherRewards.registerActionType("[CenterBroadcast]", "CENTER_BROADCAST");
        VoucherRewards.registerActionType("[Firework]", "FIREWORK");
    }

    public void loadVouchers() throws IOException, InvalidConfigurationException {
        // A fresh list on every call, so calling this again replaces the vouchers instead of
        // adding duplicates.
        vouchers = new ArrayList<>();
        YamlConfiguration config = new YamlConfiguration();
        File vouchersDir = new File(getDataFolder() + File.separator + "voucher");
        // Creates the directory when it is missing, so listFiles has a directory to read.
        vouchersDir.mkdir();
        getLogger().info("-= Checking Vouchers =-");
        for (File file : vouchersDir.listFiles()) {
            // The id is the file name with ".yml" removed, so "vip.yml" registers as "vip".
            if (file.isFile() && file.getName().contains(".yml")) {
                // A malformed file is logged and skipped, like a bad material, so the rest still load.
                try {
                    config.load(file);
                } catch (InvalidConfigurationException e) {
                    getLogger().info("Could not register '" + file.getName().replace(".yml", "") + "': " + e.getMessage());
                    continue;
                }
                Voucher voucher = new Voucher(file.getName().replace(".yml", ""));
                boolean valid = true;
                // An unknown material name logs two lines and skips the file without building an
                // item.
                if (Material.matchMaterial(config.getString("voucher.item.item")) == null) {
                    valid = false;
                    getLogger().info("Voucher '" + voucher.getId() + "' has an invalid material (" + config.getString("voucher.item.item") + ").");
                    getLogger().info("Could not register '" + voucher.getId() + "'.");
                }
                if (valid) {
                    ItemStack item = new ItemStack(Material.matchMaterial(config.getString("voucher.item.item")));
                    ItemMeta meta = item.getItemMeta();
                    meta.setDisplayName(ColorTranslator.colorize(config.getString("voucher.item.name")));
                    meta.setLore(ColorTranslator.colorizeAll(config.getStringList("voucher.item.lore")));
                    item.setItemMeta(meta);
                    for (String ench : config.getStringList("voucher.item.enchant")) {
                        // Each entry is "NAME;LEVEL". For example, "DURABILITY;3" adds that
                        // enchant at level 3, and addUnsafeEnchantment accepts levels above the
                        // normal maximum.
                        String[] parts = ench.split(";");
                        Enchantment enchantment = Enchantment.getByName(parts[0]);
                        if (enchantment == null) {
                            getLogger().info("Enchant '" + parts[0] + "' is invalid.");
                            getLogger().info("Voucher '" + voucher.getId() + "' has an invalid enchant (" + parts[0] + ").");
                            continue;
                        }
                        item.addUnsafeEnchantment(enchantment, Integer.valueOf(parts[1]));
                    }
                    // Missing settings fall back to Bukkit defaults: 0 for limit and max-reward,
                    // false for permission, and a null reward section.
                    voucher.withItem(item)
                            .withRewards(config.getConfigurationSection("voucher.setting.reward"))
                            .withLimit(config.getInt("voucher.setting.limit"))
                            .withPermission(config.getBoolean("voucher.setting.permission"))
                            .withMaxReward(config.getInt("voucher.setting.max-reward"));
                    // Adds the voucher to the shared list; because the plugin passed is this one,
                    // build logs nothing more.
                    voucher.build(this);
                    getLogger().info("Registered '" + voucher.getId() + "'.");
                }
            }
        }
        getLogger().info("-= Checked Vouchers! =-");
    }

    public void onDisable() {
        // Clears both static references so nothing keeps the disabled plugin reachable through
        // them.
        instance = null;
        ConfigManager.instance = null;
    }

}
