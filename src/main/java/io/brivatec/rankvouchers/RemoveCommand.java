/*
 * Handles the remove subcommand: it deletes the tier's YAML file from the voucher folder and drops
 * the matching loaded voucher, so no reload is needed. A tier whose file resolves outside the
 * folder, or does not exist, gets the "invalid" message and nothing is deleted.
 */
package io.brivatec.rankvouchers;

import com.google.common.collect.Maps;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import org.bukkit.command.CommandSender;

import voucher.BaseCommand;
import voucher.CommandAlias;
import voucher.Subcommand;

@CommandAlias("%cmd")
public class RemoveCommand extends BaseCommand {

    /**
     * Remove voucher.
     */
    @Subcommand("remove|rm")
    public void remove(CommandSender sender, String tier) {
        if(!(ConfigManager.getInstance().checkPermission(sender, "voucher.remove"))) {
            return;
        }

        File folder = new File(Main.getInstance().getDataFolder() + File.separator + "voucher");
        File voucherFile = new File(folder, tier + ".yml");
        if(!isInFolder(folder, voucherFile) || !voucherFile.exists()) {

            HashMap<String, String> placeholders = Maps.newHashMap();
            placeholders.put("%tier%", tier);
            ConfigManager.getInstance().sendMessage(sender, "invalid", placeholders);
            return;
        }

        voucherFile.delete();

        // A file can exist without a loaded voucher for that tier, so the lookup is checked for
        // null before removing.
        if (VoucherAPI.getVoucher(tier) != null) {
            Main.getInstance().getVouchers().remove(VoucherAPI.getVoucher(tier));
        }

        HashMap<String, String> placeholders = Maps.newHashMap();
        placeholders.put("%tier%", tier);
        ConfigManager.getInstance().sendMessage(sender, "remove", placeholders);
    }

    /**
     * Canonical-path prefix check with a trailing separator; an IOException returns false, which
     * makes remove treat the tier as invalid.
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
