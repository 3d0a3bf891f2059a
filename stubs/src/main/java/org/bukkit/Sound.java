// Stand-in: the sounds the plugin's default files use, and a few more.
package org.bukkit;

public enum Sound {
    BLOCK_CHEST_CLOSE, BLOCK_CHEST_OPEN, BLOCK_NOTE_PLING, ENTITY_PLAYER_LEVELUP, ENTITY_EXPERIENCE_ORB_PICKUP,
    ENTITY_FIREWORK_LAUNCH, UI_BUTTON_CLICK
}
