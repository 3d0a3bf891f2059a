/*
 * End-to-end tests of the /rv commands on the shared TestServer. They read the captured output
 * lines, prefixed "[sender]", and the files under plugins/RankVouchers. They cover help and
 * centred text, create, remove, give, giveall, list and reload. They check that wrong arguments
 * get a single reply and that the old config format is converted. The server and data folder are
 * shared, so each test uses its own voucher and player names and restores the files it changes.
 */
package io.brivatec.rankvouchers;

import static io.brivatec.rankvouchers.TestServer.join;
import static io.brivatec.rankvouchers.TestServer.run;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.Test;

class CommandsTest {
    /**
     * The plugin's data folder inside the shared test server directory; voucher files are under
     * its "voucher" subfolder.
     */
    static final File DATA = new File(TestServer.SHARED, "plugins/RankVouchers");

    /**
     * Finds the first line containing text and counts the characters between the ']' ending the
     * sender tag and the first occurrence of text's first character. Example: "[Helper]   §7Hover"
     * gives 3. Throws if no line contains text.
     */
    private static int padding(String output, String text) {
        String line = output.lines().filter(l -> l.contains(text)).findFirst().orElseThrow();
        return line.indexOf(text.charAt(0), line.indexOf(']') + 1) - line.indexOf(']') - 1;
    }

    @Test
    void helpIsPlainAtTheConsoleAndCentredWithHoverLinesForPlayers() throws Exception {
        // The console gets the plain, unpadded line with no click part.
        assertTrue(run("rv help").contains("[CONSOLE] §b/voucher give <player> <tier> [amount]"));
        Player player = join("Helper", true);
        String help = run("as Helper rv help");
        // Splitting on the click marker gives one more part than there are markers, so 6 clickable
        // lines are expected.
        assertEquals(6, help.split("\\[click: /voucher ").length - 1);
        assertTrue(help.contains("§7Info: §fGive a voucher"));
        // A narrower line gets more padding, so the hover line must start further right than the
        // wide dashed header.
        assertTrue(padding(help, "§7Hover") > padding(help, "§3-§b-"));

        // Clears earlier output, so padding only sees the three centred lines below.
        TestServer.host.getServer().output.clear();
        // Per CharWidth, with 1 px of spacing added, ten 'i' measure about 10*(1+1)=20 px, ten 'W'
        // 10*(5+1)=60 and ten bold 'W' 10*(6+1)=70. Padding must therefore shrink in that order.
        CenteredMessages.sendCenteredMessage(player, "iiiiiiiiii");
        CenteredMessages.sendCenteredMessage(player, "WWWWWWWWWW");
        CenteredMessages.sendCenteredMessage(player, "&lWWWWWWWWWW");
        String lines = String.join("\n", TestServer.host.getServer().output);
        assertTrue(padding(lines, "iiii") > padding(lines, "WWWW"));
        // "&l" is expected to be sent as "§l", so the bold line is searched for by its converted
        // text.
        assertTrue(padding(lines, "WWWW") > padding(lines, "§lWWW"));
    }

    @Test
    void createWritesTheDefaultVoucherOnceAndOnlyInsideTheFolder() throws Exception {
        // The default file holds PAPER, one entry with 7 reward lines at chance 100, and a limit
        // of 5.
        assertTrue(run("rv create gold").contains("Created the voucher §bgold"));
        YamlConfiguration file = YamlConfiguration.loadConfiguration(new File(DATA, "voucher/gold.yml"));
        assertEquals("PAPER", file.getString("voucher.item.item"));
        assertEquals(7, file.getStringList("voucher.setting.reward.1.reward").size());
        assertEquals(100, file.getInt("voucher.setting.reward.1.chance"));
        assertEquals(5, file.getInt("voucher.setting.limit"));
        // The default display name is built from the tier id.
        assertEquals("§3gold §bVoucher", VoucherAPI.getVoucher("gold").getItem().getItemMeta().getDisplayName());

        assertTrue(run("rv create gold").contains("The voucher §bgold §7already exists"));
        // A name with a path is refused as unknown, and the next assertion checks that no file
        // appeared outside the voucher folder.
        assertTrue(run("rv create ../x").contains("There is no voucher §b../x"));
        assertFalse(new File(DATA, "x.yml").exists());
        join("Bob", false);
        // Bob lacks voucher.create, so the command is refused and no voucher exists afterwards.
        assertTrue(run("as Bob rv create bob").contains("You need §bvoucher.create"));
        assertNull(VoucherAPI.getVoucher("bob"));
    }

    @Test
    void removeDeletesTheFileAndTheLoadedVoucher() throws Exception {
        run("rv create old");
        // Removing deletes both the file and the loaded voucher; a second remove reports it as
        // missing.
        assertTrue(run("rv remove old").contains("Removed the voucher §bold"));
        assertFalse(new File(DATA, "voucher/old.yml").exists());
        assertNull(VoucherAPI.getVoucher("old"));
        assertTrue(run("rv remove old").contains("There is no voucher §bold"));
    }

    @Test
    void giveAddsTheVoucherAndWrongArgumentsAnswerOneLine() throws Exception {
        run("rv create gift");
        Player receiver = join("Receiver", false);
        // Both the console and the receiver get a message with the amount 3.
        String out = run("rv give Receiver gift 3");
        assertTrue(out.contains("[CONSOLE] §3[§bRankVouchers§3] §7Gave §bReceiver 3x gift"));
        assertTrue(out.contains("[Receiver] §3[§bRankVouchers§3] §7You received §b3x gift"));
        // Without an amount one voucher is given, stacking onto the first slot: 3 + 1 = 4.
        run("rv give Receiver gift");
        assertEquals(4, receiver.getInventory().getItem(0).getAmount());
        assertEquals("gift", VoucherAPI.getId(receiver.getInventory().getItem(0)).getId());

        assertTrue(run("rv give Receiver nope").contains("There is no voucher §bnope"));
        // Each pair is a command and a fragment of its expected reply: unknown player, missing
        // argument, bad number, console running a players-only subcommand, and an unknown
        // subcommand.
        String[][] wrong = {{"rv give NoSuchPlayer gift", "not online"}, {"rv give", "Not enough arguments"},
            {"rv give Receiver gift x", "not a number"}, {"rv list", "only be used by players"},
            {"rv nothing", "Unknown command"}};
        for (String[] line : wrong) {
            String answer = run(line[0]);
            // Each must produce exactly two output lines, so a stack trace or an extra message
            // raises the count and fails the test.
            assertEquals(2, answer.lines().count(), answer);
            assertTrue(answer.contains(line[1]), answer);
        }
        // Still 4, so none of the failing commands handed out vouchers.
        assertEquals(4, receiver.getInventory().getItem(0).getAmount());
    }

    /**
     * Adds up the amounts of every stack similar to the tier's item, so a voucher split over
     * several slots counts in full.
     */
    private static int held(Player player, String tier) {
        return Arrays.stream(player.getInventory().getContents())
                .filter(VoucherAPI.getVoucher(tier).getItem()::isSimilar).mapToInt(i -> i.getAmount()).sum();
    }

    @Test
    void giveAllReachesEveryOnlinePlayer() throws Exception {
        run("rv create party");
        join("Guest", false);
        join("Guest2", false);
        // The reply is expected to name the number of players online at this moment, which depends
        // on earlier tests.
        String out = run("rv giveall party 2");
        int online = TestServer.host.getServer().getOnlinePlayers().size();
        assertTrue(out.contains("Gave §b2x party §7voucher to §b" + online + " §7players"));
        for (Player player : TestServer.host.getServer().getOnlinePlayers()) {
            assertTrue(out.contains("[" + player.getName() + "] §3[§bRankVouchers§3] §7You received §b2x party"));
            assertEquals(2, held(player, "party"));
        }
        // the first player's partial stack takes part of the amount; everyone still gets all of it
        run("rv giveall party 63");
        for (Player player : TestServer.host.getServer().getOnlinePlayers()) {
            // 2 + 63 = 65, which is more than a 64-item stack, so held must add amounts across
            // slots.
            assertEquals(65, held(player, "party"), player.getName());
        }
    }

    @Test
    void listShowsTheCountAndIds() throws Exception {
        run("rv create listed");
        join("Lister", true);
        String out = run("as Lister rv list");
        // The expected count comes from the API, because earlier tests add vouchers to the shared
        // server.
        assertTrue(out.contains("§b" + VoucherAPI.getVouchers().size() + " §7vouchers"));
        assertTrue(out.contains("§blisted"));
    }

    @Test
    void reloadReadsMessagesAndVouchersAgain() throws Exception {
        File messages = new File(DATA, "messages.yml");
        // Saved so the finally block can restore the default messages for later tests.
        String original = Files.readString(messages.toPath());
        Files.writeString(messages.toPath(), original.replace("Removed the voucher", "Dropped"));
        // A voucher file created only on disk, which reload must pick up.
        Files.writeString(new File(DATA, "voucher/disk.yml").toPath(), "voucher:\n  item:\n    item: BOOK\n    name: V\n");
        try {
            assertTrue(run("rv reload").contains("Reloading the configuration"));
            assertNotNull(VoucherAPI.getVoucher("disk"));
            // "Dropped" instead of the default text shows that messages.yml was read again.
            assertTrue(run("rv remove disk").contains("Dropped §bdisk"));
        } finally {
            Files.writeString(messages.toPath(), original);
            // Reloads after restoring, so the running server matches the file again.
            run("rv reload");
        }
    }

    @Test
    void convertTurnsTheOldSectionIntoVoucherFiles() throws Exception {
        TestServer.get();
        // The old layout keeps vouchers in config.yml under keys such as block, usePerm,
        // requiredRegion and useRegion. The assertions below expect them as item.item,
        // setting.permission, setting.region and setting.use-region.
        String legacy = "alias: []\nvoucher:\n  legacy:\n    block: BOOK\n"
                + "    name: '&bOld'\n    lore: [one]\n    limit: 2\n    usePerm: true\n    max-reward: 1\n"
                + "    requiredRegion: spawn\n    useRegion: true\n"
                + "    reward:\n      '1':\n        reward: ['[Message] hi']\n        chance: 100\n";
        // a voucher whose file cannot be written stops the conversion and config.yml keeps its entry
        Files.writeString(new File(DATA, "config.yml").toPath(), legacy + "  " + "x".repeat(300) + ":\n    block: BOOK\n");
        // Restarts on the same folder so the server reads the rewritten config.yml.
        TestServer.start(TestServer.SHARED);
        join("Helper", false);
        // Helper lacks voucher.convert, so only the console run below converts.
        assertTrue(run("as Helper rv convert").contains("You need §bvoucher.convert"));
        run("rv convert");
        // The failed conversion must leave the long entry in config.yml.
        assertTrue(YamlConfiguration.loadConfiguration(new File(DATA, "config.yml")).contains("voucher." + "x".repeat(300)));

        Files.writeString(new File(DATA, "config.yml").toPath(), legacy);
        // Removes whatever the failed run left, so the file checked below comes from the second
        // conversion.
        new File(DATA, "voucher/legacy.yml").delete();
        TestServer.start(TestServer.SHARED);
        run("rv convert");
        YamlConfiguration file = YamlConfiguration.loadConfiguration(new File(DATA, "voucher/legacy.yml"));
        assertEquals("BOOK", file.getString("voucher.item.item"));
        assertEquals(2, file.getInt("voucher.setting.limit"));
        assertTrue(file.getBoolean("voucher.setting.permission"));
        assertEquals("spawn", file.getString("voucher.setting.region"));
        assertTrue(file.getBoolean("voucher.setting.use-region"));
        // The reward lines are copied unchanged.
        assertEquals("[[Message] hi]", file.getStringList("voucher.setting.reward.1.reward").toString());
        // A successful conversion removes the whole voucher section from config.yml.
        assertFalse(YamlConfiguration.loadConfiguration(new File(DATA, "config.yml")).contains("voucher"));
        // The converted voucher is loaded with usePerm carried over, so it requires permission.
        assertTrue(VoucherAPI.getVoucher("legacy").requiresPermission());
    }
}
