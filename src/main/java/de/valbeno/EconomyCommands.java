/*
 * Registers the /eco command tree and runs each subcommand against the EconomyState that
 * state(ctx) fetches for the command source's server. stats builds one chat message from the money
 * totals and the configured income tiers. If a player ran it, the message also shows that player's
 * wealth, tier and daily-income status. payout, give, take, set and reload each carry their own
 * permission check of level 2, while stats has none. give, take and set share admin, which
 * converts the amount to cents, changes the balance and books the change. reload swaps in a
 * freshly loaded config.
 */
package de.valbeno;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.DoubleArgumentType;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.UUID;

import net.minecraft.class_124;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_2561;
import net.minecraft.class_3222;

public final class EconomyCommands {

    /**
     * Private constructor, because the class holds only static command handlers.
     */
    private EconomyCommands() {}

    /**
     * Every handler goes through this, so all of them read and change the EconomyState that
     * EconomyState.get returns for the command source's server.
     */
    private static EconomyState state(CommandContext<class_2168> ctx) {
        return EconomyState.get(ctx.getSource().method_9211());
    }

    /**
     * Builds one literal "eco" with one child per subcommand. The level-2 check is attached to
     * each child separately, which is why stats stays usable without it. give and take accept
     * amounts from 0.01 and set accepts 0, so a balance can be set to zero but not given or taken
     * as zero.
     */
    public static void register(CommandDispatcher<class_2168> d) {
        d.register(class_2170.method_9247("eco")
                // /eco stats
                .then(class_2170.method_9247("stats").executes(EconomyCommands::stats))
                // /eco payout   (nur Operator, für alle sofort)
                .then(class_2170.method_9247("payout")
                        .requires(src -> src.method_9259(2))
                        .executes(ctx -> {
                            EconomyState s = state(ctx);
                            // stats uses the same Economy.today value for its gotIncomeOn check,
                            // so both agree on which day counts as today.
                            long day = Economy.today(ctx.getSource().method_9211());
                            int paid = 0;
                            // Each player in the server's list is offered income. payDailyIncome
                            // returns true only when it actually paid, so paid counts payouts, not
                            // players checked.
                            for (class_3222 p : ctx.getSource().method_9211().method_3760().method_14571()) {
                                if (Economy.payDailyIncome(p, s, day)) paid++;
                            }
                            // paid changes inside the loop, so the lambda below needs this
                            // effectively final copy.
                            int count = paid;
                            ctx.getSource().method_9226(() ->
                                    class_2561.method_43470("Tagesgeld an " + count + " Spieler ausgezahlt (wer es heute schon hatte, bekommt nichts)."), true);
                            // The payout count becomes the command result, so it is 0 when nobody
                            // was paid.
                            return paid;
                        }))
                // /eco give|take|set <player> <amount>   (nur Operator)
                .then(class_2170.method_9247("give")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg(0.01))
                                        .executes(ctx -> admin(ctx, "give")))))
                .then(class_2170.method_9247("take")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg(0.01))
                                        .executes(ctx -> admin(ctx, "take")))))
                .then(class_2170.method_9247("set")
                        .requires(src -> src.method_9259(2))
                        .then(class_2170.method_9244("player", class_2186.method_9305())
                                .then(class_2170.method_9244("amount", DoubleArgumentType.doubleArg(0))
                                        .executes(ctx -> admin(ctx, "set")))))
                // /eco reload
                .then(class_2170.method_9247("reload")
                        .requires(src -> src.method_9259(2))
                        .executes(EconomyCommands::reload)));
    }

    private static int stats(CommandContext<class_2168> ctx) {
        EconomyState s = state(ctx);
        long supply = Economy.moneySupply(s);
        var cfg = ValbenoMod.config;

        var text = class_2561.method_43470("=== Valbeno ===").method_27692(class_124.field_1065);
        // The coin part is clamped with Math.max, so a negative cashOutstanding shows as 0 while
        // the total supply is printed unchanged.
        text = text.method_10852(class_2561.method_43470("\nGeldmenge: ").method_27692(class_124.field_1054))
                .method_10852(Economy.money(supply))
                .method_10852(class_2561.method_43470("\n  davon Münzen: " + Economy.format(Math.max(0, s.cashOutstanding)))
                        .method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470("\n  davon Staatskasse: " + Economy.format(s.treasury))
                        .method_27692(class_124.field_1080));
        // The period wording follows Economy.realDays(). The minute threshold is read from the
        // current config object, so it reflects the last reload.
        text = text.method_10852(class_2561.method_43470("\nTagesgeld einmal pro "
                        + (Economy.realDays() ? "Kalendertag" : "Minecraft-Tag")
                        + " nach " + cfg.dailyIncomeMinActiveMinutes
                        + " min aktiver Spielzeit, je nach Vermögen:").method_27692(class_124.field_1054));
        // Tier thresholds are converted with toCents before formatting, while tier min and max are
        // shown after cappedTaler. The listed ranges are therefore the capped values, not the raw
        // config numbers.
        for (var t : cfg.incomeTiers) {
            text = text.method_10852(class_2561.method_43470("\n  ab " + Economy.format(Economy.toCents(t.minWealth))
                            + ": " + Economy.format(Economy.cappedTaler(t.min)) + " – " + Economy.format(Economy.cappedTaler(t.max)))
                    .method_27692(class_124.field_1080));
        }
        text = text.method_10852(class_2561.method_43470("\n  Je öfter man am selben Tag schon etwas bekommen hat, desto näher am Mindestwert.")
                .method_27692(class_124.field_1080));
        text = text.method_10852(class_2561.method_43470("\nJemals gedruckt: " + Economy.format(s.totalMinted))
                        .method_27692(class_124.field_1080))
                .method_10852(class_2561.method_43470("\nSteuern gesamt: " + Economy.format(s.totalTaxes))
                        .method_27692(class_124.field_1080));

        // Only a player source gets the personal block. For a source without a player this is
        // null, and the message ends after the totals.
        class_3222 player = ctx.getSource().method_44023();
        if (player != null) {
            UUID id = player.method_5667();
            long day = Economy.today(ctx.getSource().method_9211());
            long wealth = Economy.wealth(player, s);
            var tier = Economy.tierFor(wealth);
            // The payout count is keyed by Economy.realToday(), while day above comes from
            // Economy.today(). The two keys can differ when income runs on Minecraft days.
            int paidToday = s.payoutsOn(id, Economy.realToday());
            String status;
            if (s.gotIncomeOn(id, day)) {
                // incomeAmount may have no entry for this player, in which case the text without
                // an amount is used.
                status = (s.incomeAmount.containsKey(id)
                        ? Economy.format(s.incomeAmount.get(id)) + " für diesen Tag erhalten"
                        : "für diesen Tag schon erhalten")
                        + (Economy.realDays() ? ", morgen gibt es wieder welches" : ", ab dem nächsten Morgen gibt es wieder welches");
            } else {
                // Remaining minutes are clamped at 0. With a threshold of 5 and 3 active minutes
                // it shows 2; with 7 active minutes it shows 0.
                int active = Math.max(0, cfg.dailyIncomeMinActiveMinutes - s.activeMinutesOn(id, day));
                status = "noch " + active + " min aktiv spielen";
            }
            text = text.method_10852(class_2561.method_43470("\nDein Vermögen: " + Economy.format(wealth)
                            + " → Spanne " + Economy.format(Economy.cappedTaler(tier.min)) + " – " + Economy.format(Economy.cappedTaler(tier.max)))
                    .method_27692(class_124.field_1060));
            // paidToday is passed as the number of earlier payouts today, so this previews the
            // amount the next payout would use.
            text = text.method_10852(class_2561.method_43470("\nHeute schon " + paidToday + "× Tagesgeld, nächstes: "
                            + Economy.format(Economy.incomeAmount(tier, paidToday)))
                    .method_27692(class_124.field_1060));
            text = text.method_10852(class_2561.method_43470("\nDein Tagesgeld: " + status)
                    .method_27692(class_124.field_1060));
        }
        // text is reassigned above, so the supplier needs this final copy.
        class_2561 out = text;
        ctx.getSource().method_9226(() -> out, false);
        return 1;
    }

    /**
     * Shared handler for give, take and set. action picks the branch, and any value other than
     * give or take falls through to set.
     */
    private static int admin(CommandContext<class_2168> ctx, String action) throws CommandSyntaxException {
        // Throws CommandSyntaxException when the player argument does not resolve, before any
        // state is touched.
        class_3222 target = class_2186.method_9315(ctx, "player");
        long amount = Economy.toCents(DoubleArgumentType.getDouble(ctx, "amount"));
        EconomyState s = state(ctx);
        UUID id = target.method_5667();
        switch (action) {
            case "give" -> {
                // give creates money, so totalMinted grows, and the credit is logged in the
                // player's bookings.
                s.mint(id, amount);
                s.book(id, amount, "Gutschrift der Valbeno");
            }
            case "take" -> {
                // The amount is capped at the current balance. With 300 cents held and 500
                // requested, taken is 300, so take cannot fail for lack of cover. With 0 held the
                // balance stays 0, and tax and book skip the zero amount.
                long taken = Math.min(amount, s.getBalance(id)); // nicht unter 0
                s.take(id, taken);
                s.tax(taken); // landet in der Staatskasse
                s.book(id, -taken, "Abbuchung der Valbeno");
            }
            default -> { // set
                // set writes the map directly instead of going through add or take, so method_80
                // is called by hand below.
                long old = s.getBalance(id);
                s.balances.put(id, amount);
                // Only an increase counts as minted. Going from 1000 to 1500 cents adds 500 to
                // totalMinted; going from 1000 to 400 leaves it unchanged.
                if (amount > old) s.totalMinted += amount - old;
                // Books the signed difference. book ignores a difference of 0, so setting the same
                // balance leaves no entry.
                s.book(id, amount - old, "Korrektur der Valbeno");
                s.method_80();
            }
        }
        // Reports the balance read after the change.
        ctx.getSource().method_9226(() -> class_2561.method_43470("Kontostand von " + target.method_5477().getString() + ": ")
                .method_10852(Economy.money(s.getBalance(id))), true);
        return 1;
    }

    private static int reload(CommandContext<class_2168> ctx) {
        // The config object is replaced as a whole, so code that reads ValbenoMod.config later
        // sees the new values. load also rewrites the file.
        ValbenoMod.config = EconomyConfig.load(ValbenoMod.CONFIG_PATH);
        ctx.getSource().method_9226(() -> class_2561.method_43470("Valbeno-Konfiguration neu geladen.")
                .method_27692(class_124.field_1060), false);
        return 1;
    }
}
