// Stand-in: the item types the plugin and its default files use, and a few more.
package org.bukkit;

public enum Material {
    AIR, PAPER, BOOK, NAME_TAG, DIAMOND, EMERALD, GOLD_INGOT, IRON_INGOT, STONE, CHEST, FIREWORK;

    /** Matches a name ignoring case, with spaces or dashes for underscores; null when none matches. */
    public static Material matchMaterial(String name) {
        String key = name.toUpperCase().replaceAll("[ -]", "_").replace("MINECRAFT:", "");
        for (Material material : values()) {
            if (material.name().equals(key)) {
                return material;
            }
        }
        return null;
    }
}
