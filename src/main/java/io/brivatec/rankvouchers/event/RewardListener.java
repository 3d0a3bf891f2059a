/*
 * Carries out one voucher reward when an RVRewardEvent fires. The event's action name is resolved
 * case-insensitively to an action type through the VoucherRewards.actionTypes map. With no reward
 * text, only a firework can result. Otherwise, location, voucher and player placeholders are
 * filled into the text, which is then run as a command, sent as a message, title or sound, or
 * chatted, depending on the type.
 */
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
     * Walks the map entries in order and returns the value of the first key equal to the action
     * ignoring case, so action "broadcast" matches a key "BROADCAST"; null means no key matched.
     */
    public static String lookupAction(String action) {
        Iterator<Map.Entry<String, String>> iterator = VoucherRewards.actionTypes.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (entry.getKey().equalsIgnoreCase(action)) {
                return entry.getValue();
            }
        }
        return null;
    }

    /**
     * With ignoreCancelled set, Bukkit skips this handler for events an earlier listener
     * cancelled.
     */
    @EventHandler(
            ignoreCancelled = true
    )
    public void onVoucherReward(RVRewardEvent e) {
        Player p = e.getPlayer();
        String reward = e.getReward();
        Voucher voucher = e.getVoucher();

        // A null reward takes a separate path where only the FIREWORK type has an effect; every
        // other valid type returns silently.
        if (reward == null) {
            String actionType = lookupAction(e.getAction());
            if (actionType == null) {
                Bukkit.getLogger().info("Reward Action " + e.getAction() + " is invalid.");
                return;
            }

            switch (actionType) {
                case "FIREWORK":
                    Firework firework = p.getWorld().spawn(p.getEyeLocation(), Firework.class);
                    // The firework is launched along the player's facing direction, scaled by 50.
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

        // Placeholders are filled before this check, so an invalid action is only logged after
        // that work.
        String actionType = lookupAction(e.getAction());
        if (actionType == null) {
            Bukkit.getLogger().info("Reward Action " + e.getAction() + " is invalid.");
            return;
        }

        switch (actionType) {
            case "CONSOLE_COMMAND":
                Bukkit.dispatchCommand(Bukkit.getConsoleSender(), reward);
                break;
            case "PLAYER_COMMAND":
                p.performCommand(reward);
                break;
            case "TELL_PLAYER":
                p.sendMessage(ColorTranslator.colorize(reward));
                break;
            case "BROADCAST":
                Bukkit.broadcastMessage(ColorTranslator.colorize(reward));
                break;
            case "PLAY_SOUND":
                // The reward must exactly name a Sound constant, for example
                // "BLOCK_NOTE_BLOCK_PLING"; otherwise valueOf throws IllegalArgumentException and
                // nothing plays.
                Sound sound = Sound.valueOf(reward);
                p.playSound(p.getLocation(), sound, 3.0F, 3.0F);
                break;
            case "PLAYER_TITLE":
                // With a split limit of -1, "&aHi;&7there" gives title "&aHi" and subtitle
                // "&7there", "Hi;" keeps an empty subtitle, and text with no ';' sends both lines
                // empty.
                String title = reward.contains(";") ? reward.split(";", -1)[0] : "";
                String subtitle = reward.contains(";") ? reward.split(";", -1)[1] : "";
                p.sendTitle(ColorTranslator.colorize(title), ColorTranslator.colorize(subtitle));
                break;
            case "CENTER_MESSAGE":
                CenteredMessages.sendCenteredMessage(p, reward);
                break;
            case "CENTER_BROADCAST":
                // The centered variants pass the text uncolorized to CenteredMessages.
                for (Player online : Bukkit.getOnlinePlayers()) {
                    CenteredMessages.sendCenteredMessage(online, reward);
                }
                break;
            case "PLAYER_CHAT":
                // The colorized text is sent as though the player typed it.
                p.chat(ColorTranslator.colorize(reward));
                break;
            // Types not listed here, including FIREWORK when reward text is present, do nothing.
            default:
                break;
        }
    }
}
