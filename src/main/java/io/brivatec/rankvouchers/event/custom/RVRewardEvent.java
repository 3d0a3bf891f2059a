package io.brivatec.rankvouchers.event.custom;

import io.brivatec.rankvouchers.Voucher;

import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.HandlerList;

/**
 * Carries one reward string of a voucher, which splits on its first space into an action word and
 * the rest.
 */
public class RVRewardEvent extends Event implements Cancellable {

    /**
     * Bukkit expects one static HandlerList per event class, shared by every instance of this
     * event.
     */
    private static final HandlerList handlers = new HandlerList();

    private Player player;
    private Voucher voucher;
    private String reward;
    private boolean cancelled;

    public RVRewardEvent(Player player, Voucher v, String rw) {
        this.player = player;
        this.voucher = v;
        this.reward = rw;
    }

    public Player getPlayer() {
        return this.player;
    }

    public Voucher getVoucher() {
        return this.voucher;
    }

    /*
        Return the part of the reward after its first space, or null if it has none.
        This may include arguments. E.g. "/rankup someplayer" or "[MSG] message here"
     */
    public String getReward() {
        String[] parts = reward.split(" ", 2);
        return parts.length > 1 ? parts[1] : null;
    }

    /*
        Return the first word of the reward, or the whole reward if it has no space.
     */
    public String getAction() {
        // A limit of 2 keeps later spaces inside the arguments, e.g. "[MSG] hello there" gives
        // "[MSG]" and "hello there".
        String[] parts = reward.split(" ", 2);
        if (parts.length > 1) {
            return parts[0];
        }
        return reward;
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
