/*
 * Handles a convert subcommand that moves each voucher out of the "voucher" section of the
 * plugin's config.yml and into its own YAML file in the data folder's voucher directory, mapping
 * the old keys to a new nested layout. Progress is written to the plugin logger. File creation and
 * load errors are only printed and do not stop the loop, while a failed save ends the command
 * early. Once every entry has been handled, config.yml is overwritten with the bundled copy and
 * the vouchers are reloaded through Main.loadVouchers.
 */
package io.brivatec.rankvouchers;

import com.stringer.annotations.StringEncryption;

import java.io.File;
import java.io.IOException;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;

import voucher.BaseCommand;
import voucher.CommandAlias;
import voucher.Subcommand;

@CommandAlias("%cmd")
@StringEncryption
public class ConvertCommand extends BaseCommand {

    @Subcommand("convert|cv")
    public void convert(CommandSender sender) {
        // Returns without doing anything when checkPermission reports false.
        if(!ConfigManager.getInstance().checkPermission(sender, "voucher.convert")) return;
        Main.getInstance().getLogger().info("Attempting to convert V1 Voucher System to V2.");
        // When there is no "voucher" section, config.yml is not overwritten and the vouchers are
        // not reloaded.
        if(Main.getInstance().getConfig().get("voucher") == null){
            Main.getInstance().getLogger().info("No vouchers to convert.");
            return;
        }
        // getKeys(false) yields only the top-level voucher names. For example, an entry "vip" is
        // written to voucher/vip.yml.
        for(String voucherKey : Main.getInstance().getConfig().getConfigurationSection("voucher").getKeys(false)){
            File file = new File(Main.getInstance().getDataFolder()+File.separator+"voucher", voucherKey +".yml");
            // vouchers that already have their own file are skipped
            if (file.exists()) {
                continue;
            }
            try {
                // A failure here is only printed, and the load and save below still run.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Because the file was just created empty, the configuration starts out empty.
            YamlConfiguration config = new YamlConfiguration();
            try {
                config.load(file);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InvalidConfigurationException e) {
                e.printStackTrace();
            }
            Main.getInstance().getLogger().info("Converting "+voucherKey+" to "+voucherKey+".yml.");
            // Keys are renamed as they move: block becomes item.item, requiredRegion becomes
            // setting.region, usePerm becomes setting.permission, and useRegion becomes
            // setting.use-region. A missing V1 key arrives as the Bukkit getter default, which is
            // null, 0, false or an empty list.
            config.set("voucher.item.item", Main.getInstance().getConfig().getString("voucher."+ voucherKey +".block"));
            config.set("voucher.item.name", Main.getInstance().getConfig().getString("voucher."+ voucherKey +".name"));
            config.set("voucher.item.lore", Main.getInstance().getConfig().getStringList("voucher."+ voucherKey +".lore"));
            config.set("voucher.item.data", Main.getInstance().getConfig().getInt("voucher."+ voucherKey +".data"));
            // The whole reward section is stored under the new path as a nested section.
            config.set("voucher.setting.reward", Main.getInstance().getConfig().getConfigurationSection("voucher."+ voucherKey +".reward"));
            config.set("voucher.setting.limit", Main.getInstance().getConfig().getInt("voucher."+ voucherKey +".limit"));
            config.set("voucher.setting.region", Main.getInstance().getConfig().getString("voucher."+ voucherKey +".requiredRegion"));
            config.set("voucher.setting.permission", Main.getInstance().getConfig().getBoolean("voucher."+ voucherKey +".usePerm"));
            config.set("voucher.setting.use-region", Main.getInstance().getConfig().getBoolean("voucher."+ voucherKey +".useRegion"));
            config.set("voucher.setting.max-reward", Main.getInstance().getConfig().getInt("voucher."+ voucherKey +".max-reward"));
            // A voucher that cannot be saved stops the conversion before config.yml is replaced, so
            // its V1 entry is kept.
            try {
                config.save(file);
            } catch (IOException e) {
                e.printStackTrace();
                return;
            }
            Main.getInstance().getLogger().info("Converted "+voucherKey+"!");
        }
        // Passing true overwrites config.yml with the copy bundled in the jar, which removes the
        // V1 voucher entries that have just been converted.
        Main.getInstance().saveResource("config.yml", true);
        try {
            // Reloads the vouchers so that the new per-voucher files take effect.
            Main.getInstance().loadVouchers();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }
}
