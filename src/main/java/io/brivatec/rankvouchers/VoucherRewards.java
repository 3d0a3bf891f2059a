package io.brivatec.rankvouchers;

import com.google.common.collect.Maps;

import io.brivatec.rankvouchers.event.custom.RVRewardEvent;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ThreadLocalRandom;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class VoucherRewards {
    public VoucherRewards() {
    }

    /**
     * A repeated identifier replaces the earlier action.
     */
    public static void registerActionType(String identifier, String action) {
        actionTypes.put(identifier, action);
    }

    /**
     * Each reward entry rolls 1..100 on its own and passes when the roll is at most its chance, so
     * 100 always passes and 0 never does. Only passing entries count toward maxReward, in key
     * order.
     */
    public static void giveRewards(Player player, Voucher voucher) {
        int giveCount = 0;
        int maxRewards = voucher.getMaxReward();
        ThreadLocalRandom rd = ThreadLocalRandom.current();

        for (String id : voucher.getRewards().getKeys(false)) {
            List<String> rewards = voucher.getRewards().getStringList(id + ".reward");
            int chance = voucher.getRewards().getInt(id + ".chance");
            int rand = rd.nextInt(100) + 1;
            if (rand > chance) continue;
            if (giveCount >= maxRewards) break;
            giveCount++;

            // Every action line becomes an RVRewardEvent, and listeners carry out the actual
            // reward.
            for (String action : rewards) {
                RVRewardEvent event = new RVRewardEvent(player, voucher, action);
                Bukkit.getPluginManager().callEvent(event);
            }
        }
    }

    public static HashMap<String, String> actionTypes = Maps.newHashMap();
}
