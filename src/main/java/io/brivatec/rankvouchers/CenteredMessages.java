/*
 * Centres a chat line for one player by prefixing spaces. It translates '&' colour codes, sums
 * per-character pixel widths while skipping each '§' code pair, then pads up to the CENTER_WIDTH
 * mark.
 */
package io.brivatec.rankvouchers;

import org.bukkit.ChatColor;
import org.bukkit.entity.Player;

public class CenteredMessages {

    /**
     * Target centre in pixels. sendCenteredMessage subtracts half the message width from it.
     */
    private static final int CENTER_WIDTH = 154;

    public static void sendCenteredMessage(Player p, String message) {
        int messagePxSize = 0;
        boolean isTilded = false;
        boolean isBold = false;

        // Null or empty input sends a blank line instead.
        if (message == null || message.equals("")) {
            p.sendMessage("");
            return;
        }
        message = ChatColor.translateAlternateColorCodes('&', message);

        for (char c : message.toCharArray()) {
            if (c == '§') {
                isTilded = true;
            } else if (isTilded) {
                // the character after '§' selects a format code; 'l' / 'L' switches to bold
                isTilded = false;
                // Any other code, including a colour, turns bold off again.
                isBold = c == 'l' || c == 'L';
            } else {
                CharWidth charWidth = CharWidth.forChar(c);
                messagePxSize += isBold ? charWidth.getBoldWidth() : charWidth.getWidth();
                // Each character also adds one pixel for the gap after its glyph.
                messagePxSize++;
            }
        }

        int halvedMessageSize = messagePxSize / 2;
        int toCompensate = CENTER_WIDTH - halvedMessageSize;
        int spaceLength = CharWidth.SPACE.getWidth() + 1;
        int compensated = 0;

        StringBuilder sb = new StringBuilder();
        // Whole spaces are added until the padding reaches toCompensate, so it can overshoot by
        // less than one step, and there is no padding when toCompensate is 0 or less; for 100 px,
        // halved is 50 and toCompensate is 104, so a 4 px step gives 26 spaces.
        while (compensated < toCompensate) {
            sb.append(" ");
            compensated += spaceLength;
        }

        p.sendMessage(sb.toString() + message);
    }
}
