package de.valbeno;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Mapped by Gson. Fields missing from the file keep the defaults set in the initializers below.
 */
public class EconomyConfig {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public String currencyName = "Taler";
    public double startBalance = 500.0;

    // Periode für das Tagesgeld (Standard: ein Minecraft-Tag)
    public String incomePeriod = "MINECRAFT_DAY";

    // Tagesgeld-Stufen: ab einem Vermögen von minWealth liegt das Tagesgeld
    // zwischen min und max. Je öfter man am selben Tag schon etwas bekommen
    // hat, desto näher am Mindestwert.
    public List<IncomeTier> incomeTiers = new ArrayList<>(List.of(
            new IncomeTier(0, 45, 55),
            new IncomeTier(1000, 35, 45),
            new IncomeTier(2500, 25, 35),
            new IncomeTier(4000, 10, 20)
    ));

    public int payoutsPerStep = 2;

    public int incomeSteps = 4;

    public double dailyIncomeMax = 55.0;

    // Aktive Spielminuten pro Tag, nach denen es Tagesgeld gibt
    public int dailyIncomeMinActiveMinutes = 5;
    public int afkMinutes = 5;

    // Vermögensteuer
    public double wealthTaxThreshold = 20000.0;
    public double wealthTaxPercentPerDay = 1.0;

    // Gebühren in % vom Betrag
    public double cardFeePercent = 1.0;
    public double atmFeePercent = 0.0;
    public double transferFeePercent = 1.0;

    // Obergrenzen je Spieler
    public int maxRegistersPerPlayer = 3;
    public int maxVendingMachinesPerPlayer = 3;
    public int maxDisplayCasesPerPlayer = 10;
    public int maxShelvesPerPlayer = 16;
    public int maxVaultsPerPlayer = 3;

    public boolean patchShaderPacks = true;

    public static class IncomeTier {
        public double minWealth;
        public double min;
        public double max;

        public IncomeTier() {}
        public IncomeTier(double minWealth, double min, double max) {
            this.minWealth = minWealth;
            this.min = min;
            this.max = max;
        }
    }

    /**
     * Reads the config, or falls back to defaults when the file is missing or unreadable. Then it
     * corrects invalid values and always writes the file back.
     */
    public static EconomyConfig load(Path path) {
        EconomyConfig config = null;
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                config = GSON.fromJson(reader, EconomyConfig.class);
            } catch (Exception e) {
                ValbenoMod.LOGGER.error("Konnte {} nicht lesen, benutze Standardwerte", path, e);
            }
        }
        // A missing file, a parse error or an empty file all end up with a fresh default instance.
        if (config == null) config = new EconomyConfig();

        // Absicherung gegen kaputte/leere Werte aus der Datei
        // Removes entries that are null, for example from a JSON value like [null].
        if (config.incomeTiers != null) config.incomeTiers.removeIf(t -> t == null);
        if (config.incomeTiers == null || config.incomeTiers.isEmpty()) {
            // Takes the default tiers from a new instance, so the list can be changed
            // independently of any other config.
            config.incomeTiers = new EconomyConfig().incomeTiers;
        }
        for (IncomeTier t : config.incomeTiers) {
            // Swaps min and max so that min is never above max. Example: (0, 55, 45) becomes (0,
            // 45, 55).
            if (t.min > t.max) {
                double tmp = t.min;
                t.min = t.max;
                t.max = tmp;
            }
        }
        // Sorted by minWealth in ascending order, so the tiers are listed in order of wealth.
        config.incomeTiers.sort(Comparator.comparingDouble(t -> t.minWealth));

        // Step counts and the minimum active minutes are at least 1. Money limits and fees cannot
        // be negative.
        config.payoutsPerStep = Math.max(1, config.payoutsPerStep);
        config.incomeSteps = Math.max(1, config.incomeSteps);
        config.dailyIncomeMax = Math.max(0.0, config.dailyIncomeMax);
        config.transferFeePercent = Math.max(0.0, config.transferFeePercent);
        config.cardFeePercent = Math.max(0.0, config.cardFeePercent);
        config.atmFeePercent = Math.max(0.0, config.atmFeePercent);
        config.dailyIncomeMinActiveMinutes = Math.max(1, config.dailyIncomeMinActiveMinutes);

        // Datei immer mit allen aktuellen Werten neu schreiben
        try {
            // Rewriting the file adds new fields and stores the corrected values, such as swapped
            // tiers.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(config, writer);
            }
        } catch (IOException e) {
            ValbenoMod.LOGGER.error("Konnte {} nicht schreiben", path, e);
        }
        return config;
    }
}
