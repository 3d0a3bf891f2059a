package voucher;

import org.bukkit.entity.Player;

/**
 * A parameter type for a player who was online when the command ran.
 */
public class OnlinePlayer {
    private final Player player;

    OnlinePlayer(Player player) {
        this.player = player;
    }

    public Player getPlayer() {
        return this.player;
    }
}
