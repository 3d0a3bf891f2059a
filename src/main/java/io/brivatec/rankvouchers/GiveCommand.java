/*
 * Handles the give subcommand, adding a tier's voucher item in the requested amount to one online
 * player's inventory. Unknown tiers get the "invalid" message and stop. Otherwise the sender is
 * told the tier, player name and amount, and the target also gets a "receive" message unless the
 * target is the sender.
 */
package io.brivatec.rankvouchers;

import com.google.common.collect.Maps;

import java.util.HashMap;

import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;

import voucher.BaseCommand;
import voucher.CommandAlias;
import voucher.OnlinePlayer;
import voucher.Optional;
import voucher.Subcommand;

@CommandAlias("%cmd")
public class GiveCommand extends BaseCommand {

    /**
     * Give a player a voucher.
     */
    @Subcommand("give|g")
    public void give(CommandSender sender, OnlinePlayer player, String tier, @Optional Integer amt) {
        if(!(ConfigManager.getInstance().checkPermission(sender, "voucher.give"))) {
            return;
        }

        if(VoucherAPI.getVoucher(tier) == null) {

            HashMap<String, String> placeholders = Maps.newHashMap();
            placeholders.put("%tier%", tier);

            ConfigManager.getInstance().sendMessage(sender, "invalid", placeholders);
            return;
        }

        // Defaults to 1 when no amount is given.
        int amount = 1;

        if(amt != null) {
            amount = amt;
        }

        // The tier is looked up a second time here; the amount is set on the returned stack before
        // it is added.
        ItemStack voucher = VoucherAPI.getVoucher(tier).getItem();
        voucher.setAmount(amount);
        player.getPlayer().getInventory().addItem(voucher);

        HashMap<String, String> placeholders = Maps.newHashMap();
        placeholders.put("%tier%", tier);
        placeholders.put("%player%", player.getPlayer().getName());
        placeholders.put("%amount%", "" + amount + "");

        ConfigManager.getInstance().sendMessage(sender, "give", placeholders);

        // Reference comparison, so a player giving to themselves gets only the "give" message.
        if(player.getPlayer() != sender) {

            HashMap<String, String> placeholdersTwo = Maps.newHashMap();
            placeholdersTwo.put("%tier%", tier);
            placeholdersTwo.put("%amount%", "" + amount + "");

            ConfigManager.getInstance().sendMessage(player.getPlayer(), "receive", placeholders);
        }
    }
}
