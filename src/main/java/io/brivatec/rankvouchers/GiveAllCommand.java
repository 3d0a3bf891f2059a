/*
 * Handles the giveall subcommand: after the permission check, unknown tiers get the "invalid"
 * message and stop. Otherwise every online player gets a copy of the tier's voucher item in the
 * requested amount, default 1, and each one other than the sender gets a "receive" message. The
 * sender then gets a summary with tier, amount and online count.
 */
package io.brivatec.rankvouchers;

import com.google.common.collect.Maps;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import voucher.BaseCommand;
import voucher.CommandAlias;
import voucher.Optional;
import voucher.Subcommand;

@CommandAlias("%cmd")
public class GiveAllCommand extends BaseCommand {

    /**
     * Give every player in the server the specified voucher.
     */
    @Subcommand("giveall|ga")
    public void giveAll(CommandSender sender, String tier, @Optional Integer amt) {
        if(!(ConfigManager.getInstance().checkPermission(sender, "voucher.giveall"))) {
            return;
        }

        if(VoucherAPI.getVoucher(tier) == null) {

            HashMap<String, String> placeholders = Maps.newHashMap();
            placeholders.put("%tier%", tier);

            ConfigManager.getInstance().sendMessage(sender, "invalid", placeholders);
            return;
        }

        // Defaults to 1 when no amount is given; a given value is used as it is.
        int amount = 1;

        if(amt != null) {
            amount = amt;
        }

        // One stack, sized once, is copied to every online player, as adding may shrink the stack passed in.
        ItemStack voucher = VoucherAPI.getVoucher(tier).getItem();
        voucher.setAmount(amount);

        for(Player p : Bukkit.getOnlinePlayers()) {

            p.getInventory().addItem(voucher.clone());

            // Reference comparison: a sender who is online gets the items but only the summary
            // message, not a "receive" message.
            if(p != sender) {

                HashMap<String, String> placeholdersTwo = Maps.newHashMap();
                placeholdersTwo.put("%tier%", tier);
                placeholdersTwo.put("%amount%", "" + amount + "");

                ConfigManager.getInstance().sendMessage(p, "receive", placeholdersTwo);
            }
        }

        HashMap<String, String> placeholdersThree = Maps.newHashMap();
        placeholdersThree.put("%tier%", tier);
        // The online players are counted again after the loop.
        placeholdersThree.put("%online%", "" + Bukkit.getOnlinePlayers().size() + "");
        placeholdersThree.put("%amount%", "" + amount + "");

        ConfigManager.getInstance().sendMessage(sender, "give-all", placeholdersThree);
    }
}
