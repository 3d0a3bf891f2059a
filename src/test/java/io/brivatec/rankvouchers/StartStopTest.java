/*
 * Starts a separate server in target/start-stop with a hand-written config and three voucher
 * files: one good, one with a bad material and one with broken YAML. It checks what start-up
 * generates, logs and registers, and that every command label answers. It then checks that
 * stopping disables the plugin and clears Main's instance. TestServer.start stops the shared
 * server first, so later tests restart it through TestServer.get().
 */
package io.brivatec.rankvouchers;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Map;
import java.util.stream.Collectors;

import org.bukkit.enchantments.Enchantment;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.Test;

import standin.StandInServer;

class StartStopTest {

    @Test
    void startLoadsFilesVouchersAndCommandsAndStopDisables() throws Exception {
        File dir = new File("target/start-stop");
        // Wiped first so files from earlier runs cannot satisfy the checks.
        TestServer.delete(dir);
        File data = new File(dir, "plugins/RankVouchers");
        new File(data, "voucher").mkdirs();
        Files.writeString(new File(data, "config.yml").toPath(), "alias: [vouch]\n");
        Files.writeString(new File(data, "voucher/good.yml").toPath(),
                "voucher:\n  item:\n    item: paper\n    name: V\n    enchant: ['KNOCKBACK;2', 'NOPE;1']\n");
        Files.writeString(new File(data, "voucher/bad.yml").toPath(), "voucher:\n  item:\n    item: NOTHING\n    name: V\n");
        Files.writeString(new File(data, "voucher/broken.yml").toPath(), "voucher: [\n");
        // A static list, so it keeps entries from earlier server starts in this JVM; clearing it
        // makes the count of 9 at 240 cover only this start.
        VoucherRewards.actionTypes.clear();

        StandInServer host = TestServer.start(dir);
        String log = String.join("\n", host.getServer().output);
        assertTrue(new File(data, "messages.yml").isFile());
        assertEquals("alias: [vouch]\n", Files.readString(new File(data, "config.yml").toPath()));
        assertTrue(log.contains("Voucher 'bad' has an invalid material (NOTHING)."));
        assertTrue(log.contains("Voucher 'good' has an invalid enchant (NOPE)."));
        assertTrue(log.contains("Could not register 'broken'"));
        assertEquals(9, VoucherRewards.actionTypes.size());
        assertTrue(log.contains("Hooked into QAPlugin."));
        // Joining all ids gives just "good", so 'bad' and 'broken' were not registered.
        assertEquals("good", VoucherAPI.getVouchers().stream().map(Voucher::getId).collect(Collectors.joining()));
        assertEquals(Map.of(Enchantment.KNOCKBACK, 2), VoucherAPI.getVoucher("good").getItem().getItemMeta().getEnchants());

        // Four labels plus "vouch" from the config alias, each expected to print the version line.
        for (String label : new String[] {"rankvouchers", "rvouchers", "voucher", "rv", "vouch"}) {
            // Cleared per label so each match comes from that label's own run.
            host.getServer().output.clear();
            host.run(label);
            assertTrue(String.join("\n", host.getServer().output).contains("Running §bv2.0.0 "), label);
        }

        Plugin plugin = host.getServer().getPluginManager().getPlugin("RankVouchers");
        TestServer.stop();
        assertFalse(plugin.isEnabled());
        // Stopping must clear the static instance as well as disable the plugin.
        assertNull(Main.getInstance());
    }
}
