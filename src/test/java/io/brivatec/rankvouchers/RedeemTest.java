/*
 * Redeems vouchers through console "click" commands on the shared server. It checks three results:
 * the console output, the stack left in hand and the per-tier count saved in user-data YAML.
 * Voucher files are written and reloaded first. The checks cover every reward action tag, chance
 * 100 and chance 0 rewards, a redemption limit that an op gets past, the permission setting, the
 * max-reward cap, and a region-bound voucher built through the API. Refused redemptions must leave
 * the item in hand.
 */
package io.brivatec.rankvouchers;

import static io.brivatec.rankvouchers.TestServer.join;
import static io.brivatec.rankvouchers.TestServer.run;
import static io.brivatec.rankvouchers.TestServer.voucher;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.junit.jupiter.api.Test;

class RedeemTest {

    /**
     * Reads target/RankVouchers/user-data/<uuid>.yml fresh on each call. The file sits outside the
     * server folder, and the key is voucher.<tier>. Bukkit's getInt gives 0 for a missing file or
     * key, so a player who never redeemed reads 0.
     */
    static int stored(Player player, String tier) {
        File file = new File("target/RankVouchers/user-data", player.getUniqueId() + ".yml");
        return YamlConfiguration.loadConfiguration(file).getInt("voucher." + tier);
    }

    @Test
    void redeemRunsEveryActionTakesOneItemAndCounts() throws Exception {
        // Reward '1' has chance 100 and lists one line for each of nine action tags; reward
        // 'never' has chance 0 and must not fire. limit: 0 does not stop the three redemptions
        // below.
        voucher("all", "voucher:\n  item:\n    item: NAME_TAG\n    name: V\n  setting:\n    limit: 0\n    max-reward: 5\n"
                + "    reward:\n      '1':\n        chance: 100\n        reward:\n"
                + "        - '[Message] msg %player% %tier% %x% %y% %z% %limit%'\n"
                + "        - '[Broadcast] bc %player%'\n        - '[CenterMessage] cm %player%'\n"
                + "        - '[CenterBroadcast] cb %player%'\n        - '[ConsoleCommand] cc %player%'\n"
                + "        - '[PlayerCommand] pc %tier%'\n        - '[Title] &at1;t2'\n"
                + "        - '[Sound] ENTITY_PLAYER_LEVELUP'\n        - '[Firework]'\n"
                + "      never:\n        chance: 0\n        reward: ['[Message] never']\n");
        Player red = join("Red", false);
        join("Watcher", false);
        run("rv give Red all 3");
        String out = run("click Red");
        // §3, §b and §7 are Minecraft colour codes in the prefix and message.
        assertTrue(out.contains("[Red] §3[§bRankVouchers§3] §7You redeemed a §ball"));
        // Placeholders traced: %player% is Red, %tier% is all, %x% %y% %z% are 0 64 0 (the join
        // position) and %limit% is 0 from the setting.
        assertTrue(out.contains("[Red] msg Red all 0 64 0 0"));
        assertTrue(out.contains("[Watcher] bc Red") && out.contains("[Red] bc Red"));
        // Two or more leading spaces mark centring padding. A centre message goes only to Red
        // (139), while a centre broadcast reaches both players (140).
        assertTrue(out.matches("(?s).*\\[Red\\]  +cm Red.*"));
        assertFalse(out.matches("(?s).*\\[Watcher\\] +cm Red.*"));
        assertTrue(out.matches("(?s).*\\[Watcher\\]  +cb Red.*") && out.matches("(?s).*\\[Red\\]  +cb Red.*"));
        assertTrue(out.contains("[CONSOLE] issued server command: /cc Red"));
        assertTrue(out.contains("[Red] issued server command: /pc all"));
        // The text is split on ';' into title "t1" and subtitle "t2", with &a turned into §a.
        assertTrue(out.contains("[title to Red] §at1 | t2"));
        assertTrue(out.contains("[sound to Red] ENTITY_PLAYER_LEVELUP"));
        // The firework appears at y 65, one block above Red at y 64.
        assertTrue(out.contains("[world] spawned Firework at 0 65 0"));
        assertFalse(out.contains("never") || out.contains("invalid"));
        // One item is taken per redemption: 3 becomes 2, and the stored count becomes 1.
        assertEquals(2, red.getItemInHand().getAmount());
        assertEquals(1, stored(red, "all"));

        // The last two items are used, the hand becomes AIR at amount 0, and the count reaches 3.
        run("click Red", "click Red");
        assertEquals(Material.AIR, red.getItemInHand().getType());
        assertEquals(3, stored(red, "all"));
    }

    @Test
    void limitPermissionAndMaxRewardHoldBackRedemptions() throws Exception {
        // Three rewards all have chance 100, but max-reward 2 lets only a and b (in file order)
        // fire. limit 1 allows one redemption.
        voucher("capped", "voucher:\n  item:\n    item: EMERALD\n    name: V\n  setting:\n    limit: 1\n    max-reward: 2\n"
                + "    reward:\n      a: {chance: 100, reward: ['[Message] first']}\n"
                + "      b: {chance: 100, reward: ['[Message] second']}\n"
                + "      c: {chance: 100, reward: ['[Message] third']}\n");
        Player limited = join("Limited", false);
        run("rv give Limited capped 2");
        String out = run("click Limited");
        assertTrue(out.contains("first") && out.contains("second") && !out.contains("third"));
        // The second click is refused by the limit; the item stays (166) and the count stays 1
        // (167).
        assertTrue(run("click Limited").contains("You cannot redeem the §bcapped §7voucher (limit §b1"));
        assertEquals(1, limited.getItemInHand().getAmount());
        assertEquals(1, stored(limited, "capped"));
        // Once op, the same player redeems past the limit.
        limited.setOp(true);
        assertTrue(run("click Limited").contains("You redeemed a §bcapped"));

        // permission: true requires voucher.use.staff; NoPerm is not op, so the voucher is refused
        // and kept.
        voucher("staff", "voucher:\n  item:\n    item: GOLD_INGOT\n    name: V\n  setting:\n    permission: true\n"
                + "    max-reward: 1\n    reward: {}\n");
        Player guest = join("NoPerm", false);
        run("rv give NoPerm staff");
        assertTrue(run("click NoPerm").contains("You need §bvoucher.use.staff"));
        assertEquals(1, guest.getItemInHand().getAmount());
    }

    @Test
    void regionBoundVoucherRedeemsOnlyInsideTheRegion() throws Exception {
        ItemStack item = new ItemStack(Material.DIAMOND);
        // Built through the API for another plugin rather than from a voucher file. It is bound to
        // region "spawn", with the region required.
        new Voucher("spawnonly").withItem(item).withRegions(List.of("spawn")).requireRegion(true)
                .withRewards(new YamlConfiguration()).withMaxReward(1).build(TestServer.otherPlugin());
        // The box runs from -5 60 -5 to 5 70 5, so the join position 0 64 0 is inside it.
        run("region spawn -5 60 -5 5 70 5");
        Player inside = join("Inside", false);
        Player outside = join("Outside", false);
        Player staff = join("RegionOp", true);
        for (Player player : new Player[] {inside, outside, staff}) {
            // Each player gets its own clone so amounts do not share one stack.
            player.setItemInHand(item.clone());
        }
        // 100 64 100 is outside the box.
        run("tp Outside 100 64 100", "tp RegionOp 100 64 100");

        assertTrue(run("click Inside").contains("You redeemed a §bspawnonly"));
        assertTrue(run("click Outside").contains("[Outside] §3[§bRankVouchers§3] §7You cannot redeem the §bspawnonly"));
        assertEquals(1, outside.getItemInHand().getAmount());
        // RegionOp is outside the region but op, and still redeems.
        assertTrue(run("click RegionOp").contains("You redeemed a §bspawnonly"));
    }
}
