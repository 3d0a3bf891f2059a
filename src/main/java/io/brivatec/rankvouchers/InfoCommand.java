/*
 * Answers the bare base command, with no subcommand, by sending the sender three fixed lines; the
 * first has %version% replaced with the version from the plugin description.
 */
package io.brivatec.rankvouchers;

import org.bukkit.command.CommandSender;

import voucher.BaseCommand;
import voucher.CommandAlias;

public class InfoCommand extends BaseCommand {

    /**
     * Send plugin info for the base command.
     */
    @CommandAlias("%cmd")
    public void sendInfo(CommandSender sender) {

        sender.sendMessage("§3[§bRankVouchers§3] §7Running §bv%version% §7by §bdevteam.example§7."
                .replace("%version%", Main.getInstance().getDescription().getVersion()));
        sender.sendMessage("§3[§bRankVouchers§3] §7Developer: §bSampleDev§7.");
        sender.sendMessage("§3[§bRankVouchers§3] §7Use §b/voucher help §7for commands.");
    }
}
