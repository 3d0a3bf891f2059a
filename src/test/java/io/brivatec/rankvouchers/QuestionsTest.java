/*
 * Drives the QAPlugin hook with the console "ask" command. A player redeems two vouchers, then
 * players ask about their own count or another's. Answers come from stored redemption data,
 * including after the asked-about player has quit. Unknown players get an error answer, and
 * questions no intent matches print nothing.
 */
package io.brivatec.rankvouchers;

import static io.brivatec.rankvouchers.TestServer.join;
import static io.brivatec.rankvouchers.TestServer.run;
import static io.brivatec.rankvouchers.TestServer.voucher;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class QuestionsTest {

    @Test
    void answersWithTheRedeemedCount() throws Exception {
        voucher("asked", "voucher:\n  item:\n    item: FIREWORK\n    name: V\n  setting:\n    max-reward: 1\n    reward: {}\n");
        join("Asker", false);
        join("Other", false);
        // Two clicks redeem two vouchers, so Asker's stored count is 2.
        run("rv give Asker asked 2", "click Asker", "click Asker");

        assertTrue(run("ask Asker how many vouchers have I redeemed?").matches("\\[Asker] .* 2 voucher\\(s\\)!"));
        // Asker quits before being asked about, so the count must come from stored data rather
        // than an online player.
        run("quit Asker");
        String other = run("ask Other how many vouchers has Asker redeemed?");
        assertTrue(other.matches("\\[Other] Asker .* 2 voucher\\(s\\)!"), other);
        assertTrue(run("ask Other how many vouchers have I used?").matches("\\[Other] .* 0 voucher\\(s\\)!"));
        // Either error wording is accepted.
        assertTrue(run("ask Other how many vouchers has Nobody used?")
                .matches("\\[Other] That player (hasn't redeemed|has not used) any vouchers!"));
        // No intent matches, so nothing is printed and the captured output is the empty string.
        assertEquals("", run("ask Other how many diamonds has Asker?"));
    }
}
