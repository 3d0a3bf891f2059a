/*
 * Turns right-clicks with a voucher item into redemptions. onInteract filters the click,
 * recognises the voucher, then checks permission, WorldGuard regions and the player's use limit
 * before firing RVRedeemEvent. onVoucherRedeem handles that event: it messages the player, raises
 * the stored use count, takes one item from the hand and gives the rewards. Both methods share the
 * per-player config key "voucher.<id>": the first reads it for the limit and the second writes it
 * after each redemption.
 */
package io.brivatec.rankvouchers.event;

import com.google.common.collect.Maps;
import com.stringer.annotations.HideAccess;
import com.stringer.annotations.StringEncryption;

import io.brivatec.rankvouchers.RegionAccess;
import io.brivatec.rankvouchers.PlayerVoucherData;
import io.brivatec.rankvouchers.ConfigManager;
import io.brivatec.rankvouchers.VoucherRewards;
import io.brivatec.rankvouchers.Main;
import io.brivatec.rankvouchers.Voucher;
import io.brivatec.rankvouchers.VoucherAPI;
import io.brivatec.rankvouchers.event.custom.RVRedeemEvent;

import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.inventory.EquipmentSlot;
import org.bukkit.inventory.ItemStack;

@StringEncryption
@HideAccess
public class VoucherListener implements Listener {

    @EventHandler
    public void onInteract(PlayerInteractEvent event) {
        Player player = event.getPlayer();
        ItemStack itemStack = event.getItem();
        // 1.8 has no off hand, so the hand is only checked on newer versions
        if (!Bukkit.getVersion().contains("1.8") && event.getHand() == EquipmentSlot.OFF_HAND) {
            return;
        }
        if (event.getAction() == Action.PHYSICAL) {
            return;
        }
        if (event.getAction() == Action.LEFT_CLICK_AIR) {
            return;
        }
        if (event.getAction() == Action.LEFT_CLICK_BLOCK) {
            return;
        }
        // getId returns null for items that are not vouchers; it is then called again to get the
        // voucher itself.
        if (VoucherAPI.getId(itemStack) == null) {
            return;
        }
        Voucher voucher = VoucherAPI.getId(itemStack);
        // Cancelling before the checks means the item's normal use is stopped even when a later
        // check refuses the redemption.
        event.setCancelled(true);
        if (voucher.requiresPermission()
                && !ConfigManager.getInstance().checkPermission(player, "voucher.use." + voucher.getId())) {
            return;
        }
        if (Main.getInstance().getServer().getPluginManager().isPluginEnabled("WorldGuard")
                && voucher.requiresRegion()) {
            // The player must be inside every listed region unless they hold the bypass
            // permission; the first region they are outside of sends the message and ends the
            // handling.
            for (String region : voucher.getRegions()) {
                if (RegionAccess.isInRegion(player, region) || player.hasPermission("rankvouchers.bypass")) continue;
                HashMap<String, String> placeholders = Maps.newHashMap();
                placeholders.put("%tier%", voucher.getId());
                ConfigManager.getInstance().sendMessage(player, "limit", placeholders);
                return;
            }
        }
        // A player with no stored count reads 0. A limit of 0 means unlimited, so with limit 3 a
        // stored count of 3 is refused while 2 goes on to redeem.
        int uses = PlayerVoucherData.forPlayer(player).getConfig().getInt("voucher." + voucher.getId());
        int limit = voucher.getLimit();
        if (limit != 0 && !player.hasPermission("rankvouchers.bypass")) {
            if (uses >= limit) {
                HashMap<String, String> placeholders = Maps.newHashMap();
                placeholders.put("%tier%", voucher.getId());
                placeholders.put("%limit%", "" + voucher.getLimit());
                ConfigManager.getInstance().sendMessage(player, "limit", placeholders);
                return;
            }
        }
        RVRedeemEvent redeemEvent = new RVRedeemEvent(player, voucher);
        Bukkit.getPluginManager().callEvent(redeemEvent);
    }

    /**
     * With ignoreCancelled set, any other listener that cancels RVRedeemEvent stops the redemption
     * entirely.
     */
    @EventHandler(ignoreCancelled=true)
    public void onVoucherRedeem(RVRedeemEvent event) {
        Player player = event.getPlayer();
        Voucher voucher = event.getVoucher();
        HashMap<String, String> placeholders = Maps.newHashMap();
        placeholders.put("%tier%", voucher.getId());
        ConfigManager.getInstance().sendMessage(player, "redeem", placeholders);
        PlayerVoucherData playerVoucherData = PlayerVoucherData.forPlayer(player);
        // The new count is the current one plus one, so 2 becomes 3 and is saved under the key the
        // limit check reads.
        int count = VoucherAPI.getCount(player, voucher.getId()) + 1;
        playerVoucherData.getConfig().set("voucher." + voucher.getId(), count);
        playerVoucherData.saveConfig();
        // A single item is replaced with air and a larger stack loses one; in both cases the
        // rewards are given after the item is removed.
        if (player.getItemInHand().getAmount() == 1) {
            player.setItemInHand(new ItemStack(Material.AIR));
            VoucherRewards.giveRewards(player, voucher);
            return;
        }
        player.getItemInHand().setAmount(player.getItemInHand().getAmount() - 1);
        VoucherRewards.giveRewards(player, voucher);
    }
}
