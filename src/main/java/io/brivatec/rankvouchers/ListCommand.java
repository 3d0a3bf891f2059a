/*
 * Handles the list subcommand for players only: it shows a centred header, the number of loaded
 * vouchers, and one line of every voucher id built by joinVoucherIds.
 */
package io.brivatec.rankvouchers;

import org.bukkit.entity.Player;

import voucher.BaseCommand;
import voucher.CommandAlias;
import voucher.Subcommand;

@CommandAlias("%cmd")
public class ListCommand extends BaseCommand {

    /**
     * List all the loaded vouchers.
     */
    @Subcommand("list|l")
    public void list(Player player) {

        if(!(ConfigManager.getInstance().checkPermission(player, "voucher.list"))) {
            return;
        }

        CenteredMessages.sendCenteredMessage(player, "&3-&b-&3-&b-&9[ &3&lRank&b&lVouchers &9]&b-&3-&b-&3-");
        CenteredMessages.sendCenteredMessage(player, "&b" + VoucherAPI.getVouchers().size() + " &7vouchers");
        CenteredMessages.sendCenteredMessage(player, "");
        CenteredMessages.sendCenteredMessage(player, joinVoucherIds());
        CenteredMessages.sendCenteredMessage(player, "");
    }

    /**
     * Join all voucher ids with commas, adding a separator after every entry but the last.
     */
    public String joinVoucherIds() {
        StringBuilder sb = new StringBuilder();
        boolean insertSeparator = false;

        int i = 0; final int size = VoucherAPI.getVouchers().size();

        for(Voucher voucher: VoucherAPI.getVouchers()) {

            if(++i != size) insertSeparator = true;

            if(!insertSeparator) {

                sb.append("§b" + voucher.getId());
            } else {

                sb.append("§b" + voucher.getId() + "§7, ");
                insertSeparator = false;
            }
        }

        return ColorTranslator.colorize(sb.toString());
    }
}
