/*
 * Builds one chat line through chained setters and sends it with send. The text and tooltip are
 * converted from legacy colour codes into components, and sending goes through the player's Spigot
 * interface.
 */
package voucher;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;

/**
 * One chat line that shows the tooltip lines on hover and runs the command on click.
 */
public class HoverMessage {
    private final String text;
    /**
     * Empty by default, so a message without a tooltip still gets a hover event, with empty text.
     */
    private String[] tooltip = new String[0];
    private String command;

    public HoverMessage(String text) {
        this.text = text;
    }

    public HoverMessage tooltip(String... lines) {
        // The given array is stored as is.
        this.tooltip = lines;
        return this;
    }

    public HoverMessage command(String command) {
        this.command = command;
        return this;
    }

    public void send(Player player) {
        TextComponent line = new TextComponent(TextComponent.fromLegacyText(this.text));
        line.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT,
                TextComponent.fromLegacyText(String.join("\n", this.tooltip))));
        line.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, this.command));
        player.spigot().sendMessage(line);
    }
}
