// Stand-in: an online player, who has every permission when op and none otherwise. What it is sent is printed
// with its name.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.OfflinePlayer;
import org.bukkit.Sound;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;

public class Player extends OfflinePlayer implements CommandSender {
    private final PlayerInventory inventory = new PlayerInventory();
    private Location location;
    private boolean op;

    public Player(String name, Location location) {
        super(name);
        this.location = location;
    }

    private void print(String kind, String text) {
        Bukkit.getServer().print("[" + kind + getName() + "] " + text);
    }

    @Override
    public void sendMessage(String message) {
        print("", message);
    }

    @Override
    public boolean hasPermission(String name) {
        // Only op decides here, for any name; in Bukkit a permission's default and attachments
        // also count, so non-ops hold default-true permissions.
        return op;
    }

    public boolean isOp() {
        return op;
    }

    public void setOp(boolean op) {
        this.op = op;
    }

    public void sendTitle(String title, String subtitle) {
        print("title to ", title + " | " + subtitle);
    }

    public void playSound(Location location, Sound sound, float volume, float pitch) {
        print("sound to ", sound + " at " + location.getBlockX() + " " + location.getBlockY() + " " + location.getBlockZ());
    }

    /** Says the message in chat, where everyone online and the console see it. */
    public void chat(String message) {
        Bukkit.broadcastMessage("<" + getName() + "> " + message);
    }

    public boolean performCommand(String command) {
        return Bukkit.dispatchCommand(this, command);
    }

    public PlayerInventory getInventory() {
        return inventory;
    }

    /** The held item is slot 0; AIR when it is empty. */
    public ItemStack getItemInHand() {
        // Bukkit reads the selected hotbar slot, which can be any of 0 to 8.
        ItemStack item = inventory.getItem(0);
        return item == null ? new ItemStack(Material.AIR) : item;
    }

    public void setItemInHand(ItemStack item) {
        inventory.setItem(0, item);
    }

    public Location getLocation() {
        return location.clone();
    }

    public Location getEyeLocation() {
        return location.add(0, 1.62, 0);
    }

    public World getWorld() {
        return location.getWorld();
    }

    public boolean teleport(Location location) {
        // Always succeeds here and fires no teleport event, which in Bukkit plugins can cancel.
        this.location = location;
        return true;
    }

    public Spigot spigot() {
        return new Spigot();
    }

    /** Chat components: printed as their text, with each hover text and click command. */
    public class Spigot {
        public void sendMessage(BaseComponent... components) {
            StringBuilder line = new StringBuilder(TextComponent.toLegacyText(components));
            for (BaseComponent component : components) {
                if (component.getHoverEvent() != null) {
                    line.append(" [hover: ").append(TextComponent.toLegacyText(component.getHoverEvent().getValue())
                            .replace("\n", " / ")).append(']');
                }
                if (component.getClickEvent() != null) {
                    line.append(" [click: ").append(component.getClickEvent().getValue()).append(']');
                }
            }
            print("", line.toString());
        }
    }
}
