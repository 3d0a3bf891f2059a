/*
 * Handles the create subcommand, which writes a starter YAML file for a new voucher tier into the
 * plugin's voucher folder and then reloads all vouchers. The tier name becomes the file name, so
 * it must resolve inside that folder and must not exist yet. Either failure sends the "invalid" or
 * "exists" message with %tier% filled in and stops. Defaults are added to an empty configuration
 * and copied out on save, and the "create" message is sent only after the save succeeds.
 */
package io.brivatec.rankvouchers;

import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.FileConfigurationOptions;
import org.bukkit.configuration.file.YamlConfiguration;

import voucher.BaseCommand;
import voucher.CommandAlias;
import voucher.Subcommand;

@CommandAlias("%cmd")
public class CreateCommand extends BaseCommand {

    /**
     * Create a new voucher.
     */
    @Subcommand("create|c")
    public void create(CommandSender sender, String tier) {
        // Stops when checkPermission reports false; any reply to the sender is left to that check.
        if(!(ConfigManager.getInstance().checkPermission(sender, "voucher.create"))) {
            return;
        }

        File folder = new File(Main.getInstance().getDataFolder() + File.separator + "voucher");
        File voucherFile = new File(folder, tier + ".yml");
        // A tier such as ../x would resolve outside the voucher folder, so this check rejects it
        // before anything is read or written.
        if(!isInFolder(folder, voucherFile)) {

            HashMap<String, String> placeholders = Maps.newHashMap();
            placeholders.put("%tier%", tier);

            ConfigManager.getInstance().sendMessage(sender, "invalid", placeholders);
            return;
        }

        // An existing voucher file is never overwritten.
        if(voucherFile.exists()) {

            HashMap<String, String> placeholders = Maps.newHashMap();
            placeholders.put("%tier%", tier);

            ConfigManager.getInstance().sendMessage(sender, "exists", placeholders);
            return;
        }

        // The file does not exist here, so loading gives an empty configuration that holds only
        // the defaults added below.
        FileConfiguration voucherConfig = YamlConfiguration.loadConfiguration(voucherFile);
        FileConfigurationOptions opt = voucherConfig.options();

        List<String> actions = new ArrayList<>();
        actions.add("[Message] &3[&bRankVouchers&3] &7Default reward for &b%tier%&7.");
        actions.add("[Broadcast] &3[&bRankVouchers&3] &7A %tier% voucher has been redeemed by %player%.");
        actions.add("[ConsoleCommand] give %player% diamond 1");
        actions.add("[PlayerCommand] me redeemed a %tier% voucher!");
        actions.add("[Title] &3Redeemed &b%tier%;&7Yay, &f%player%&7!");
        actions.add("[Sound] BLOCK_CHEST_CLOSE");
        actions.add("[Firework]");

        // One reward entry keyed 1 is built, with chance 100 and the seven sample actions, whose
        // %tier% and %player% stay unresolved in the file. The section is created on the plugin's
        // main configuration and then set as a default below.
        ConfigurationSection reward = Main.getInstance().getConfig().createSection("reward");
        reward.set("1.reward", actions);
        reward.set("1.chance", 100);

        voucherConfig.addDefault("voucher.item.item", "PAPER");
        voucherConfig.addDefault("voucher.item.name", "§3" + tier + " §bVoucher");
        voucherConfig.addDefault("voucher.item.lore", Arrays.asList("&7Click to redeem!"));
        voucherConfig.addDefault("voucher.item.enchant", Arrays.asList("KNOCKBACK;1"));

        voucherConfig.addDefault("voucher.setting.reward", reward);
        voucherConfig.addDefault("voucher.setting.limit", 5);
        voucherConfig.addDefault("voucher.setting.max-reward", 1);
        voucherConfig.addDefault("voucher.setting.permission", false);

        // With copyDefaults on, the save writes every default above as a real value; without it
        // the saved file would hold none of them.
        opt.copyDefaults(true);

        String header = "Voucher Configuration File\r\n" + "ID: %tier%\r\n" + "Need help? https://docs.example/rankvouchers";
        header = header.replace("%tier%", tier);
        opt.header(header);
        opt.copyHeader(true);

        // If saving fails, the stack trace is printed and neither the confirmation nor the reload
        // happens.
        try {
            voucherConfig.save(voucherFile);
        } catch(IOException e) {
            e.printStackTrace();
            return;
        }

        HashMap<String, String> placeholders = Maps.newHashMap();
        placeholders.put("%tier%", tier);

        ConfigManager.getInstance().sendMessage(sender, "create", placeholders);

        // Reloading lets the new tier be found by the give commands at once; failures here are
        // only printed, after the confirmation was already sent.
        try {
            Main.getInstance().loadVouchers();
        } catch(IOException e) {
            e.printStackTrace();
        } catch(InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }

    /**
     * True only when the file's canonical path starts with the folder's canonical path plus a
     * separator; the trailing separator keeps a sibling folder such as voucher2 from matching
     * voucher. An IOException while resolving counts as outside.
     */
    private static boolean isInFolder(File folder, File file) {
        try {
            String base = folder.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        } catch(IOException e) {
            return false;
        }
    }
}
