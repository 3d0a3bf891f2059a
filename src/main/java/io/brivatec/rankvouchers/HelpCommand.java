/*
 * Handles the help subcommand. Players get a centred header and one clickable line per subcommand,
 * each built by sendHelpLine with a hover tooltip showing the command, its purpose and a
 * permission node. Other senders, such as the console, get plain coloured lines instead.
 */
package io.brivatec.rankvouchers;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

import voucher.BaseCommand;
import voucher.CommandAlias;
import voucher.HoverMessage;
import voucher.Subcommand;

@CommandAlias("%cmd")
public class HelpCommand extends BaseCommand {

    /**
     * Send a help line to the player with hover information.
     */
    public void sendHelpLine(Player player, String cmd, String info, String perm) {
        HoverMessage line = new HoverMessage(ColorTranslator.colorize("&3» &f&l/voucher " + cmd));
        line.tooltip(ColorTranslator.colorize("&3» &b&l/voucher " + cmd),
                ColorTranslator.colorize("&7Info: &f" + info),
                ColorTranslator.colorize("&7Perm: &f" + perm))
                .command("/voucher " + cmd).send(player);
    }

    /**
     * Send help message.
     */
    @Subcommand("help|h")
    public void help(CommandSender sender) {

        if(!(ConfigManager.getInstance().checkPermission(sender, "voucher.help"))) {
            return;
        }

        // The hover and centred messages are sent only to a Player, so this branch returns once
        // its lines are out.
        if(sender instanceof Player) {

            Player player = (Player)sender;

            CenteredMessages.sendCenteredMessage(player, "&3-&b-&3-&b-&9[ &3&lRank&b&lVouchers &9]&b-&3-&b-&3-");
            CenteredMessages.sendCenteredMessage(player, "&7Hover for more information!");
            CenteredMessages.sendCenteredMessage(player, "");
            sendHelpLine(player, "reload", "Reload configuration", "vouchers.reload");
            sendHelpLine(player, "give <player> <tier> [amount]", "Give a voucher", "vouchers.give");
            sendHelpLine(player, "giveall <tier> [amount]", "Give everyone a voucher", "vouchers.giveall");
            sendHelpLine(player, "list", "List voucher types", "rankvouchers.list");
            sendHelpLine(player, "create <tier>", "Create a Voucher", "rankvouchers.create");
            sendHelpLine(player, "remove <tier>", "Remove a Voucher", "rankvouchers.remove");
            return;
        }

        // Senders that are not players get the same command list as plain coloured text, without
        // tooltips or permission nodes.
        sender.sendMessage(ColorTranslator.colorize("&3-&b-&3-&b-&9[ &3&lRank&b&lVouchers &9]&b-&3-&b-&3-"));
        sender.sendMessage(ColorTranslator.colorize("&7Available Commands!"));
        sender.sendMessage(ColorTranslator.colorize(""));
        sender.sendMessage(ColorTranslator.colorize("&b/voucher reload"));
        sender.sendMessage(ColorTranslator.colorize("&b/voucher give <player> <tier> [amount]"));
        sender.sendMessage(ColorTranslator.colorize("&b/voucher giveall <tier> [amount]"));
        sender.sendMessage(ColorTranslator.colorize("&b/voucher list"));
        sender.sendMessage(ColorTranslator.colorize("&b/voucher create <id>"));
        sender.sendMessage(ColorTranslator.colorize("&b/voucher remove <id>"));
        sender.sendMessage(ColorTranslator.colorize(""));
    }
}
