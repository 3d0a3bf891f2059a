/*
 * Handles the reload subcommand: after the permission check it sends the "reload" message, with no
 * placeholders, and then reloads the plugin's files through ConfigManager and the vouchers, in
 * that order. The message goes out before loading starts, so it is sent even when loading fails.
 */
package io.brivatec.rankvouchers;

import com.google.common.collect.Maps;

import java.io.IOException;
import java.util.HashMap;

import org.bukkit.command.CommandSender;
import org.bukkit.configuration.InvalidConfigurationException;

import voucher.BaseCommand;
import voucher.CommandAlias;
import voucher.Subcommand;

@CommandAlias("%cmd")
public class ReloadCommand extends BaseCommand {

    /**
     * Reload plugin.
     */
    @Subcommand("reload|r")
    public void reload(CommandSender sender) {
        if(!(ConfigManager.getInstance().checkPermission(sender, "voucher.reload"))) {
            return;
        }

        HashMap<String, String> placeholders = Maps.newHashMap();
        ConfigManager.getInstance().sendMessage(sender, "reload", placeholders);

        // If loadFiles throws, loadVouchers is skipped; either exception is only printed.
        try {
            ConfigManager.getInstance().loadFiles();
            Main.getInstance().loadVouchers();
        } catch(IOException e) {
            e.printStackTrace();
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }
    }
}
