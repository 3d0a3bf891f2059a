package io.brivatec.rankvouchers.event;

import com.stringer.annotations.HideAccess;
import com.stringer.annotations.StringEncryption;

import io.brivatec.rankvouchers.CenteredMessages;
import io.brivatec.rankvouchers.ColorTranslator;
import io.brivatec.rankvouchers.VoucherRewards;
import io.brivatec.rankvouchers.Voucher;
import io.brivatec.rankvouchers.event.custom.RVRewardEvent;

import java.util.Iterator;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Sound;
import org.bukkit.entity.Firework;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;

@StringEncryption
@HideAccess
public class RewardListener implements Listener {
    /**
     * Case-insensitive scan of VoucherRewards.actionTypes. Returns the mapped value as a string
     * for the first matching key, or null when no key matches, including for a null action.
     */
    public static String lookupAction(String action) {
        Iterator<?> iterator = VoucherRewards.actionTypes.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) iterator.next();
            String key = entry.getKey().toString();
            if (key.equalsIgnoreCase(action)) {
                return entry.getValue().toString();
            }
        }
        return null;
    }

    @EventHandler(
            ignoreCancelled = true
    )
    public void onVoucherReward(RVRewardEvent e) {
        Player p = e.getPlayer();
        String reward = e.getReward();
        Voucher voucher = e.getVoucher();

        if (reward == null) {
            String actionType = lookupAction(e.getAction());
            if (actionType == null) {
                Bukkit.getLogger().info("Reward Action " + e.getAction() + " is invalid.");
                return;
            }

            String type = lookupAction(e.getAction());
            switch (type) {
                case "FIREWORK":
                    Firework firework = (Firework) p.getWorld().spawn(p.getEyeLocation(), Firework.class);
                    firework.setVelocity(p.getLocation().getDirection().multiply(50));
                    return;
                default:
                    return;
            }
        }

        // Fill in the placeholders of the reward text
        reward = reward.replace("%x%", "" + p.getLocation().getBlockX())
                .replace("%y%", "" + p.getLocation().getBlockY())
                .replace("%z%", "" + p.getLocation().getBlockZ())
                .replace("%tier%", voucher.getId())
                .replace("%player%", p.getName())
                .replace("%limit%", "" + voucher.getLimit());

        // The action type comes from the event's action, not the reward text. Unknown actions are
        // logged and ignored.
        String actionType = lookupAction(e.getAction());
        if (actionType == null) {
            Bukkit.getLogger().info("Reward Action " + e.getAction() + " is invalid.");
            return;
        }

        String type = lookupAction(e.getAction());
        String commandToExecute = reward;
        // This switch relies on the null check above, because a switch on a null String throws
        // NullPointerException.
        switch (type) {
            case "CONSOLE_COMMAND":
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), commandToExecute);
                break;
            case "PLAYER_COMMAND":
                p.performCommand(commandToExecute);
                break;
            case "TELL_PLAYER":
                p.sendMessage(ColorTranslator.colorize(commandToExecute));
                break;
            case "BROADCAST":
                Bukkit.broadcastMessage(ColorTranslator.colorize(commandToExecute));
                break;
            case "PLAY_SOUND":
                // valueOf needs the exact, case-sensitive constant name after placeholder
                // replacement. Any other text throws IllegalArgumentException out of this handler.
                Sound val = Sound.valueOf(commandToExecute);
                p.playSound(p.getLocation(), val, 3.0F, 3.0F);
                break;
            case "PLAYER_TITLE":
                // A limit of -1 keeps trailing empty parts, so "&aHi;" gives title "&aHi" and
                // subtitle "". "&aHi;&7there" splits into "&aHi" and "&7there". Without any ';'
                // both parts are empty, and anything after a second ';' is dropped.
                String title = commandToExecute.contains(";") ? commandToExecute.split(";", -1)[0] : "";
                String subtitle = commandToExecute.contains(";") ? commandToExecute.split(";", -1)[1] : "";
                p.sendTitle(ColorTranslator.colorize(title), ColorTranslator.colorize(subtitle));
                break;
            case "CENTER_MESSAGE":
                CenteredMessages.sendCenteredMessage(p, commandToExecute);
                break;
            case "CENTER_BROADCAST":
                // Every online player, including p, gets its own centered message.
                for (Player online : Bukkit.getOnlinePlayers()) {
                    CenteredMessages.sendCenteredMessage(online, commandToExecute);
                }
                break;
            case "PLAYER_CHAT":
                p.chat(ColorTranslator.colorize(commandToExecute));
                break;
            default:
                break;
        }
    }
}
