/*
 * Integration tests of the public voucher API on the shared TestServer. They cover lookup by id
 * and by item, per-player redemption counts, and a voucher built at run time by another plugin.
 * They also cover player data files on disk, and another plugin's listener cancelling whole
 * redemptions or single reward lines. The tests run through server commands and captured output,
 * so each test uses its own voucher and player names. The listener test disables its helper plugin
 * at the end.
 */
package io.brivatec.rankvouchers;

import static io.brivatec.rankvouchers.TestServer.join;
import static io.brivatec.rankvouchers.TestServer.run;
import static io.brivatec.rankvouchers.TestServer.voucher;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import io.brivatec.rankvouchers.event.custom.RVRedeemEvent;
import io.brivatec.rankvouchers.event.custom.RVRewardEvent;

import java.io.File;
import java.nio.file.Files;

import org.bukkit.Bukkit;
import org.bukkit.Material;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.jupiter.api.Test;

class ApiTest {
    /**
     * %s takes the item material. The single reward entry has chance 100 and two lines, "rewarded"
     * and "second", so every redemption that goes through attempts both lines. The YAML
     * indentation must stay exact.
     */
    static final String REWARD = "voucher:\n  item:\n    item: %s\n    name: V\n  setting:\n    max-reward: 1\n"
            + "    reward:\n      '1': {chance: 100, reward: ['[Message] rewarded', '[Message] second']}\n";

    /**
     * Registered at LOWEST priority, which Bukkit runs before the other priorities, so its
     * cancellations are in place for later listeners.
     */
    public static class Canceller implements Listener {
        String tier;

        @EventHandler(priority = EventPriority.LOWEST)
        public void onRedeem(RVRedeemEvent event) {
            // Cancels only the tier named in the field. With tier set to null, equals is always
            // false and nothing is cancelled.
            event.setCancelled(event.getVoucher().getId().equals(tier));
        }

        @EventHandler(priority = EventPriority.LOWEST)
        public void onReward(RVRewardEvent event) {
            // The constant comes first, so a null reward simply stays uncancelled.
            event.setCancelled("second".equals(event.getReward()));
        }
    }

    @Test
    void lookupsCountsAndVouchersAddedAtRunTime() throws Exception {
        voucher("api1", String.format(REWARD, "STONE"));
        voucher("api2", String.format(REWARD, "CHEST"));
        // Looked up as "API1" while the id is stored as "api1", so the lookup must ignore case.
        Voucher api1 = VoucherAPI.getVoucher("API1");
        assertEquals("api1", api1.getId());
        ItemStack stack = api1.getItem().clone();
        // A clone with amount 7 must still identify as api1, so identification ignores stack size.
        stack.setAmount(7);
        assertSame(api1, VoucherAPI.getId(stack));
        // A plain STONE stack without the voucher's meta gives null, even though api1 also uses
        // STONE.
        assertNull(VoucherAPI.getId(new ItemStack(Material.STONE)));

        Player counter = join("Counter", false);
        assertEquals(0, VoucherAPI.getCount(counter));
        // The assertions expect each give-and-click pair to count one redemption: 1 for api1 and 2
        // in total across both tiers.
        run("rv give Counter api1", "click Counter", "rv give Counter api2", "click Counter");
        assertEquals(1, VoucherAPI.getCount(counter, "api1"));
        assertEquals(2, VoucherAPI.getCount(counter));

        JavaPlugin other = TestServer.otherPlugin();
        // Built with empty rewards and a limit of 1, then registered under another plugin.
        Voucher added = new Voucher("runtime").withItem(new ItemStack(Material.IRON_INGOT))
                .withRewards(new YamlConfiguration()).withLimit(1);
        added.build(other);
        assertSame(added, VoucherAPI.getVoucher("runtime"));
        // Registration is also expected to log which plugin registered the voucher.
        assertTrue(String.join("\n", TestServer.host.getServer().output).contains("ApiUser has registered the 'runtime' voucher."));
    }

    @Test
    void playerDataFindsLoadsAndResetsTheFileOnDisk() throws Exception {
        // Two players, so that one data file is reset and the other is only loaded.
        PlayerVoucherData stored = PlayerVoucherData.forPlayer(join("Stored", false));
        PlayerVoucherData loaded = PlayerVoucherData.forPlayer(join("Loaded", false));
        for (PlayerVoucherData data : new PlayerVoucherData[] {stored, loaded}) {
            // Writes "<playerId>.yml" directly, bypassing the API, with a gold count of 3.
            Files.writeString(new File(data.getDataFolder(), data.getPlayerId() + ".yml").toPath(), "voucher:\n  gold: 3\n");
        }
        assertTrue(stored.hasDataFile());
        stored.resetVouchers();
        // Read back from disk: the reset must be saved, and it keeps the key at 0 rather than
        // removing it.
        assertEquals(0, YamlConfiguration.loadConfiguration(stored.getDataFile()).get("voucher.gold"));
        loaded.loadConfigFile();
        assertEquals(3, loaded.getConfig().getInt("voucher.gold"));
        // A player without a data file must be resettable without an exception.
        PlayerVoucherData.forPlayer(join("Empty", false)).resetVouchers();
    }

    @Test
    void listenersCancelRedemptionsAndSingleRewards() throws Exception {
        voucher("blocked", String.format(REWARD, "PAPER"));
        Canceller canceller = new Canceller();
        JavaPlugin other = TestServer.otherPlugin();
        Bukkit.getPluginManager().registerEvents(canceller, other);
        Player player = join("Cancelled", false);
        // Two vouchers, so the stack size shows whether a cancelled click consumed one.
        run("rv give Cancelled blocked 2");
        try {
            canceller.tier = "blocked";
            String out = run("click Cancelled");
            // While blocked, the redemption prints nothing, the stack stays at 2 and the count
            // stays at 0.
            assertFalse(out.contains("redeemed") || out.contains("rewarded"));
            assertEquals(2, player.getItemInHand().getAmount());
            assertEquals(0, VoucherAPI.getCount(player, "blocked"));

            // Once the tier is cleared, the redemption goes through. Only the "second" reward line
            // is cancelled, so the first line still prints and the count becomes 1.
            canceller.tier = null;
            out = run("click Cancelled");
            assertTrue(out.contains("[Cancelled] rewarded"));
            assertFalse(out.contains("second"));
            assertEquals(1, VoucherAPI.getCount(player, "blocked"));
        } finally {
            // Disabling the helper plugin also unregisters its listener, so later tests on the
            // shared server are not cancelled.
            Bukkit.getPluginManager().disablePlugin(other);
        }
    }
}
