/*
 * Holds one voucher's definition: an id, the item that represents it, a reward section, use limits
 * and permission and region flags. The with* setters each store one value and return the same
 * object, so a definition can be filled in one chained expression. build then appends the voucher
 * to the list owned by the running Main instance. Fields not set stay at Java defaults: null, 0 or
 * false.
 */
package io.brivatec.rankvouchers;

import com.stringer.annotations.StringEncryption;

import java.util.List;

import org.bukkit.configuration.ConfigurationSection;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

@StringEncryption
public class Voucher {

    private String id;
    private ItemStack item;
    private int limit;
    private int maxReward;
    private List<String> regions;
    private ConfigurationSection rewards;
    private boolean requirePermission;
    private boolean requireRegion;

    public Voucher(String id) {
        this.id = id;
    }

    public Voucher withItem(ItemStack item) {
        this.item = item;
        return this;
    }

    public Voucher withLimit(int limit) {
        this.limit = limit;
        return this;
    }

    public Voucher withRewards(ConfigurationSection rewards) {
        this.rewards = rewards;
        return this;
    }

    public Voucher withRegions(List<String> regions) {
        this.regions = regions;
        return this;
    }

    public Voucher withPermission(boolean requirePermission) {
        this.requirePermission = requirePermission;
        return this;
    }

    public Voucher withMaxReward(int maxReward) {
        this.maxReward = maxReward;
        return this;
    }

    public Voucher requireRegion(boolean requireRegion) {
        this.requireRegion = requireRegion;
        return this;
    }

    public void build(Plugin pl) {
        // Needs Main enabled and its list created by loadVouchers. No id check is made, so two
        // vouchers with the same id are both kept.
        Main.getInstance().getVouchers().add(this);
        // Identity comparison: only vouchers registered by another plugin get the extra log line
        // naming that plugin.
        if (pl == Main.getInstance()) return;
        Main.getInstance().getLogger().info(pl.getName() + " has registered the '" + getId() + "' voucher.");
    }

    public String getId() {
        return id;
    }

    public ItemStack getItem() {
        return item;
    }

    public ConfigurationSection getRewards() {
        return rewards;
    }

    public List<String> getRegions() {
        return regions;
    }

    public boolean requiresRegion() {
        return requireRegion;
    }


    public boolean requiresPermission() {
        return requirePermission;
    }

    public int getLimit() {
        return limit;
    }

    public int getMaxReward() {
        return maxReward;
    }
}
