package io.brivatec.rankvouchers;

import java.util.List;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Lookups over the vouchers held by Main. Every method needs the plugin to be enabled.
 */
public class VoucherAPI {

	
	/*getVouchers() returns a list of vouchers.
	 * getVoucher(id) returns the voucher using the voucher id as a parameter.
	 * getId(itemstack) returns the voucher whose item is similar to the given item.
	*/
	
	
	//VoucherAPI.getVoucher(id) -> Voucher
	public static Voucher getVoucher(String id) {
		for(Voucher voucherData : Main.getInstance().getVouchers()) {
			// Ids match ignoring case, and the first match in load order wins.
			if(voucherData.getId().equalsIgnoreCase(id)) {
				return voucherData;
			}
		}
		return null;
	}

	//VoucherAPI.getId(item) -> Voucher
	public static Voucher getId(ItemStack is) {
		for(Voucher voucherData : Main.getInstance().getVouchers()) {
			// isSimilar ignores stack size, so a stack of any amount of a voucher's item matches.
			// Returns null if no voucher matches.
			if(voucherData.getItem().isSimilar(is)) {
				return voucherData;
			}
		}
		return null;
	}

	//VoucherAPI.getItemStack(id) -> ItemStack
	public ItemStack getItemStack(String id) {
		Voucher voucherData = getVoucher(id);
		if(voucherData == null) {
			return null;
		}
		return voucherData.getItem();
	}

	//VoucherAPI.getVouchers() -> List<Voucher> Returns a list of all vouchers.
	public static List<Voucher> getVouchers(){
		return Main.getInstance().getVouchers();
	}
	
	//VoucherAPI.getCount(player) -> Integer
	public static Integer getCount(OfflinePlayer p) {
		Integer total = 0;
		PlayerVoucherData playerData = PlayerVoucherData.forUniqueId(p.getUniqueId());
		if(playerData.getConfig().getConfigurationSection("voucher") == null) {
			return total;
		}
		// Sums the stored count under every key of the "voucher" section, so vip: 2 and mvp: 3
		// give 5.
		for(String tier : playerData.getConfig().getConfigurationSection("voucher").getKeys(false)) {
			total += playerData.getConfig().getInt("voucher." + tier);
		}
		return total;
	}

	//VoucherAPI.getCount(player,tier) -> Integer
	public static Integer getCount(Player p, String tier) {
		PlayerVoucherData playerData = PlayerVoucherData.forPlayer(p);
		// Bukkit returns 0 when the tier key is absent.
		return playerData.getConfig().getInt("voucher." + tier);
	}


	
}
