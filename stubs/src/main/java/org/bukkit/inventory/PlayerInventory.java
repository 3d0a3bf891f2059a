// Stand-in: a player's 36 slots; slot 0 is the hand.
package org.bukkit.inventory;

import java.util.HashMap;

import org.bukkit.Material;

public class PlayerInventory {
    private final ItemStack[] slots = new ItemStack[36];

    public ItemStack getItem(int index) {
        return slots[index];
    }

    public void setItem(int index, ItemStack item) {
        slots[index] = item == null || item.getType() == Material.AIR ? null : item;
    }

    public ItemStack[] getContents() {
        return slots.clone();
    }

    /**
     * Adds copies, filling similar stacks up to their size first and then empty slots. Returns what did not
     * fit, by argument index. As on a real server, an argument that is split keeps only the amount still to be
     * placed.
     */
    public HashMap<Integer, ItemStack> addItem(ItemStack... items) {
        HashMap<Integer, ItemStack> leftover = new HashMap<>();
        for (int i = 0; i < items.length; i++) {
            int left = items[i].getAmount();
            for (int pass = 0; pass < 2 && left > 0; pass++) {
                for (int slot = 0; slot < slots.length && left > 0; slot++) {
                    if (pass == 0 && items[i].isSimilar(slots[slot])) {
                        int moved = Math.min(left, slots[slot].getMaxStackSize() - slots[slot].getAmount());
                        slots[slot].setAmount(slots[slot].getAmount() + Math.max(moved, 0));
                        left -= Math.max(moved, 0);
                    } else if (pass == 1 && slots[slot] == null) {
                        slots[slot] = items[i].clone();
                        slots[slot].setAmount(Math.min(left, items[i].getMaxStackSize()));
                        left -= slots[slot].getAmount();
                    }
                    if (left > 0) {
                        items[i].setAmount(left);
                    }
                }
            }
            if (left > 0) {
                ItemStack rest = items[i].clone();
                rest.setAmount(left);
                leftover.put(i, rest);
            }
        }
        return leftover;
    }
}
