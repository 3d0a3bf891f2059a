/*
 * Bukkit event carrying the player and voucher of a redemption; listeners can read both and cancel
 * it through the cancelled flag, which starts false.
 */
package io.brivatec.rankvouchers.event.custom;

import io.brivatec.rankvouchers.Voucher;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

public class RVRedeemEvent extends Event implements Cancellable {

    /**
     * One HandlerList is shared by every instance; Bukkit finds it through the static
     * getHandlerList, so both accessors must return this same object.
     */
    private static final HandlerList handlers = new HandlerList();

    private Player player;
    private Voucher voucher;
    private boolean cancelled;

    public RVRedeemEvent(Player player, Voucher voucher) {
        this.player = player;
        this.voucher = voucher;
    }

    public Player getPlayer() {
        return this.player;
    }

    public Voucher getVoucher() {
        return this.voucher;
    }

    @Override
    public HandlerList getHandlers() {
        return handlers;
    }

    public static HandlerList getHandlerList() {
        return handlers;
    }

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

}
