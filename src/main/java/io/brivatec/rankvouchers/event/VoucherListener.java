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
    public void onInteract(PlayerInteractEvent playerInteractEvent) {
        Player player = playerInteractEvent.getPlayer();
        ItemStack itemStack = playerInteractEvent.getItem();
        // 1.8 has no off hand, so the hand is only checked on newer versions
        if (!Bukkit.getVersion().contains("1.8") && playerInteractEvent.getHand() == EquipmentSlot.OFF_HAND) {
            return;
        }
        if (playerInteractEvent.getAction() == Action.PHYSICAL) {
            return;
        }
        if (playerInteractEvent.getAction() == Action.LEFT_CLICK_AIR) {
            return;
        }
        if (playerInteractEvent.getAction() == Action.LEFT_CLICK_BLOCK) {
            return;
        }
        // A null voucher means the held item is not a voucher.
        if (VoucherAPI.getId(itemStack) == null) {
            return;
        }
        Voucher voucher = VoucherAPI.getId(itemStack);
        // Cancelled before the permission, region and limit checks, so a voucher item is never
        // used normally, even when redemption is refused.
        playerInteractEvent.setCancelled(true);
        if (voucher.requiresPermission()
                && !ConfigManager.getInstance().checkPermission(player, "voucher.use." + voucher.getId())) {
            return;
        }
        if (Main.getInstance().getServer().getPluginManager().isPluginEnabled("WorldGuard")
                && voucher.requiresRegion()) {
            for (String string : voucher.getRegions()) {
                // The loop returns at the first listed region the player is outside, so without
                // the bypass permission the player must be inside every listed region.
                if (RegionAccess.isInRegion(player, string) || player.hasPermission("rankvouchers.bypass")) continue;
                HashMap<String, String> placeholders = Maps.newHashMap();
                placeholders.put("%tier%", voucher.getId());
                ConfigManager.getInstance().sendMessage(player, "limit", placeholders);
                return;
            }
        }
        // A player with no stored count reads as 0.
        Integer n2 = PlayerVoucherData.forPlayer(player).getConfig().getInt("voucher." + voucher.getId());
        int limit = voucher.getLimit();
        // A limit of 0 means unlimited uses.
        if (limit != 0 && !player.hasPermission("rankvouchers.bypass")) {
            Integer maxUses = voucher.getLimit();
            // With a limit of 3, a player who has used the voucher 3 times is refused.
            if (n2.intValue() >= maxUses.intValue()) {
                HashMap<String, String> placeholders = Maps.newHashMap();
                placeholders.put("%tier%", voucher.getId());
                placeholders.put("%limit%", "" + voucher.getLimit());
                ConfigManager.getInstance().sendMessage(player, "limit", placeholders);
                return;
            }
        }
        // Redemption happens in onVoucherRedeem through this event, so a listener that cancels it
        // stops the count, item removal and rewards.
        RVRedeemEvent rVRedeemEvent = new RVRedeemEvent(player, voucher);
        Bukkit.getPluginManager().callEvent(rVRedeemEvent);
    }

    @EventHandler(ignoreCancelled=true)
    public void onVoucherRedeem(RVRedeemEvent rVRedeemEvent) {
        Player player = rVRedeemEvent.getPlayer();
        Voucher voucher = rVRedeemEvent.getVoucher();
        HashMap<String, String> hashMap = Maps.newHashMap();
        hashMap.put("%tier%", voucher.getId());
        ConfigManager.getInstance().sendMessage(player, "redeem", hashMap);
        PlayerVoucherData playerVoucherData = PlayerVoucherData.forPlayer(player);
        // The use count is saved before the item is taken and rewards given.
        Integer n = VoucherAPI.getCount(player, voucher.getId()) + 1;
        playerVoucherData.getConfig().set("voucher." + voucher.getId(), n);
        playerVoucherData.saveConfig();
        // A single voucher is replaced with air; a larger stack loses one, e.g. 5 becomes 4.
        if (player.getItemInHand().getAmount() == 1) {
            player.setItemInHand(new ItemStack(Material.AIR));
            VoucherRewards.giveRewards(player, voucher);
            return;
        }
        player.getItemInHand().setAmount(player.getItemInHand().getAmount() - 1);
        VoucherRewards.giveRewards(player, voucher);
    }
}
