/*
 * Adds a voucher-count question to QAPlugin. The constructor builds an intent whose phrasings ask
 * about the asker's vouchers or a named player's vouchers. It registers answer texts under three
 * keys and uploads the intent if no intent of that name exists. QAPlugin then calls getResponse,
 * which reads the count from VoucherAPI and fills ${amount} and ${player} in the chosen text.
 */
package io.brivatec.rankvouchers;

import be.maximvdw.qaplugin.api.AIModule;
import be.maximvdw.qaplugin.api.AIQuestionEvent;
import be.maximvdw.qaplugin.api.QAPluginAPI;
import be.maximvdw.qaplugin.api.ai.Intent;
import be.maximvdw.qaplugin.api.ai.IntentResponse;
import be.maximvdw.qaplugin.api.ai.IntentResponse.ResponseParameter;
import be.maximvdw.qaplugin.api.ai.IntentTemplate;
import be.maximvdw.qaplugin.api.ai.IntentTemplate.TemplatePart;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class RankVouchersAIModule extends AIModule {
    public RankVouchersAIModule() {
        super("RankVouchers", "ExampleUser", "Implement RankVouchers into QAPlugin!");
        Intent intent = new Intent("RankVouchers");
        intent.addTemplate("how many vouchers have I redeemed?");
        intent.addTemplate("how many vouchers have I used?");
        // The middle part captures free text (@sys.any) under the alias player; ExampleUser is
        // only the sample value.
        intent.addTemplate((new IntentTemplate())
                .addPart("how many vouchers has ")
                .addPart((new TemplatePart("ExampleUser"))
                        .withAlias("player")
                        .withMeta("@sys.any"))
                .addPart(" redeemed?")
        );
        intent.addTemplate((new IntentTemplate())
                .addPart("how many vouchers has ")
                .addPart((new TemplatePart("ExampleUser"))
                        .withAlias("player")
                        .withMeta("@sys.any"))
                .addPart(" used?")
        );
        // withAction(this) routes answers to getResponse, and the captured $player value arrives
        // in the event parameters under the key player.
        intent.addResponse((new IntentResponse())
                .withAction(this)
                .addParameter(new ResponseParameter("player", "$player"))
        );
        // Each key gets two wordings, giving the random pickers in getResponse texts to choose
        // from.
        this.addErrorResponse("other-no-vouchers", "That player hasn't redeemed any vouchers!");
        this.addErrorResponse("other-no-vouchers", "That player has not used any vouchers!");
        this.addResponse("me-vouchers", "You have redeemed ${amount} voucher(s)!");
        this.addResponse("me-vouchers", "You seem to have redeemed ${amount} voucher(s)!");
        this.addResponse("other-vouchers", "${player} has redeemed ${amount} voucher(s)!");
        this.addResponse("other-vouchers", "${player} seems to have redeemed ${amount} voucher(s)!");
        // The upload is skipped when an intent with this name already exists, and a failed upload
        // only logs a warning.
        if (QAPluginAPI.findIntentByName(intent.getName()) == null) {
            if (!QAPluginAPI.uploadIntent(intent)) {
                this.warning("Unable to upload intent!");
            }
        }
    }

    public String getResponse(AIQuestionEvent event) {
        Player player = event.getPlayer();
        OfflinePlayer other = null;
        Map parameters = event.getParameters();
        // Bukkit.getOfflinePlayer by name returns a player object for any name, so other stays
        // null only when no player was named.
        if (parameters.containsKey("player")) {
            other = Bukkit.getOfflinePlayer((String)parameters.get("player"));
        }

        Integer amount;
        // The asker's own count always gets the normal response, even at zero.
        if (other == null) {
            amount = VoucherAPI.getCount(player);
            Map<String, String> vars = new HashMap();
            vars.put("amount", String.valueOf(amount));
            return this.getRandomResponse("me-vouchers", vars, player);
        } else {
            amount = VoucherAPI.getCount(other);
            // The null test comes first so that a missing count is never unboxed; a count of 3
            // fills ${amount} with "3" and ${player} with that player's name.
            if (amount == null || amount == 0) {
                return this.getRandomErrorResponse("other-no-vouchers", new HashMap(), player);
            } else {
                Map<String, String> vars = new HashMap();
                vars.put("amount", String.valueOf(amount));
                vars.put("player", other.getName());
                return this.getRandomResponse("other-vouchers", vars, player);
            }
        }
    }
}
