/*
 * Holds every player's economy data in maps keyed by UUID, alongside global totals for coins,
 * treasury, minted money and taxes. get looks up a single instance named "valbeno" through the
 * server's method_30002 storage, with TYPE supplying how to build it. method_75 writes everything
 * into a compound tag, and fromNbt rebuilds a state from one. Per-day counters store the day they
 * belong to next to the count, and the readers compare that day first, so values from another day
 * read as 0. The mutating methods call method_80 after changing data. Outside code that writes a
 * public map directly must call method_80 itself.
 */
package de.valbeno;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_18;
import net.minecraft.class_2487;
import net.minecraft.class_2499;
import net.minecraft.class_2519;
import net.minecraft.class_2520;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

public class EconomyState extends class_18 {

    /**
     * EconomyState::new builds an empty state and fromNbt rebuilds a saved one. get passes this to
     * the storage lookup.
     */
    private static final class_18.class_8645<EconomyState> TYPE =
            new class_18.class_8645<>(EconomyState::new, EconomyState::fromNbt, null);

    // UUID -> Guthaben in Cent
    public final Map<UUID, Long> balances = new HashMap<>();
    // UUID -> letzter bekannter Spielername
    public final Map<UUID, String> names = new HashMap<>();
    public final Map<UUID, Long> lastSeen = new HashMap<>();
    // UUID -> Tag, an dem das Tagesgeld zuletzt ausgezahlt wurde
    public final Map<UUID, Long> incomeDay = new HashMap<>();
    // UUID -> Betrag, den der Spieler beim letzten Tagesgeld bekommen hat
    public final Map<UUID, Long> incomeAmount = new HashMap<>();
    // UUID -> Tag, für den die aktiven Minuten gezählt werden
    public final Map<UUID, Long> activeDay = new HashMap<>();
    // UUID -> aktive Minuten an diesem Tag
    public final Map<UUID, Integer> activeMinutes = new HashMap<>();
    // UUID -> (realer) Kalendertag der letzten Tagesgeld-Auszahlung
    public final Map<UUID, Long> payoutDay = new HashMap<>();
    // UUID -> Anzahl der Tagesgeld-Auszahlungen an diesem Kalendertag
    public final Map<UUID, Integer> payoutCount = new HashMap<>();
    // Schlüssel ("owner|...", beginnt mit der Spieler-UUID) -> Bargeld in Cent in einem Tresor
    public final Map<String, Long> vaultCash = new HashMap<>();

    // Kontobuch: UUID -> Buchungen (neueste zuerst)
    public final Map<UUID, Deque<Booking>> bookings = new HashMap<>();
    /**
     * time comes from System.currentTimeMillis. amount is signed cents, negative for debits such
     * as an admin take.
     */
    public record Booking(long time, long amount, String text) {}
    /**
     * book drops the oldest entries beyond this count.
     */
    public static final int MAX_BOOKINGS = 20;
    // UUID -> Postfach (Nachrichten/Hinweise, älteste zuerst)
    public final Map<UUID, List<String>> mail = new HashMap<>();
    /**
     * mail drops the oldest messages beyond this count.
     */
    public static final int MAX_MAIL = 30;
    // UUID -> Paketfach (Items als NBT)
    public final Map<UUID, List<class_2520>> parcels = new HashMap<>();
    // UUID -> Schlüssel der Blöcke, die der Spieler besitzt (siehe OwnedBlocks)
    public final Map<UUID, Set<String>> ownedBlocks = new HashMap<>();

    // Bargeld (Münzen) im Umlauf, Teil der Geldmenge
    public long cashOutstanding = 0;
    // Staatskasse: Steuern und Abbuchungen
    public long treasury = 0;
    // Minuten seit der letzten Vermögensteuer-Runde
    public long minutesSinceWealthTax = 0;
    // Statistik
    public long totalMinted = 0;
    public long totalTaxes = 0;

    /**
     * All callers share the instance stored under "valbeno", so every command and method sees the
     * same maps.
     */
    public static EconomyState get(MinecraftServer server) {
        // Overworld speichert alle Daten
        return server.method_30002().method_17983().method_17924(TYPE, "valbeno");
    }

    // --- Kontobuch --------------------------------------------------------

    public void book(UUID id, long cents, String text) {
        // Zero amounts are not logged, so a take of 0 or a set to the same balance adds no entry.
        if (cents == 0) return;
        // Newest entries go to the front and trimming removes from the back. The 21st booking
        // therefore pushes out the oldest one.
        Deque<Booking> list = bookings.computeIfAbsent(id, k -> new ArrayDeque<>());
        list.addFirst(new Booking(System.currentTimeMillis(), cents, text));
        while (list.size() > MAX_BOOKINGS) list.removeLast();
        method_80();
    }

    public List<Booking> bookingsOf(UUID id) {
        // Returns a new list in newest-first order, so changing it does not touch the stored
        // deque.
        return new ArrayList<>(bookings.getOrDefault(id, new ArrayDeque<>()));
    }

    // --- Postfach ---------------------------------------------------------

    public void mail(UUID id, String text) {
        // Messages are appended, and remove(0) drops the oldest. A 31st message removes the first
        // one.
        var list = mail.computeIfAbsent(id, k -> new ArrayList<>());
        list.add(text);
        while (list.size() > MAX_MAIL) list.remove(0);
        method_80();
    }

    public List<String> takeMail(UUID id) {
        // Removes the whole list from the state and hands it to the caller, so each message is
        // delivered once. If there is none, an immutable empty list is returned and method_80 is
        // not called.
        var list = mail.remove(id);
        if (list == null) return List.of();
        method_80();
        return list;
    }

    // --- Paketfach --------------------------------------------------------

    public void addParcel(UUID id, class_2520 item) {
        // Parcels are kept in arrival order with no size limit.
        parcels.computeIfAbsent(id, k -> new ArrayList<>()).add(item);
        method_80();
    }

    public List<class_2520> takeParcels(UUID id) {
        // Same take-all pattern as takeMail: the stored list is removed and returned, and an empty
        // immutable list comes back when nothing was waiting.
        var list = parcels.remove(id);
        if (list == null) return List.of();
        method_80();
        return list;
    }

    /**
     * Lists only UUIDs that have a balance entry and a known name, skips except, and sorts
     * ignoring case. Two accounts with the same name both appear.
     */
    public List<String> accountNames(UUID except) {
        var list = new ArrayList<String>();
        for (UUID id : balances.keySet()) {
            if (!id.equals(except) && names.containsKey(id)) list.add(names.get(id));
        }
        list.sort(String.CASE_INSENSITIVE_ORDER);
        return list;
    }

    /**
     * Matches case-insensitively but only accounts with a balance entry. If several UUIDs share a
     * name, the one returned depends on HashMap iteration order. Returns null when nothing
     * matches.
     */
    public UUID findAccount(String name) {
        for (var e : names.entrySet()) {
            if (e.getValue().equalsIgnoreCase(name) && balances.containsKey(e.getKey())) {
                return e.getKey();
            }
        }
        return null;
    }

    // --- Hilfsmethoden ----------------------------------------------------

    public boolean gotIncomeOn(UUID id, long day) {
        // A player with no stored day reads as -1, so the check is false for any other day.
        return incomeDay.getOrDefault(id, -1L) == day;
    }

    // Bisher gezählte aktive Minuten eines Tages (gespeicherte Werte anderer
    // Tage zählen nicht)
    public int activeMinutesOn(UUID id, long day) {
        // For example, if minutes were stored for day 7, asking for day 8 returns 0 even though
        // the map still holds the old count.
        return activeDay.getOrDefault(id, -1L) == day ? activeMinutes.getOrDefault(id, 0) : 0;
    }

    /**
     * Overwrites both the day and the count, so callers pass the running total for that day, not
     * an increment.
     */
    public void setActiveMinutes(UUID id, long day, int minutes) {
        activeDay.put(id, day);
        activeMinutes.put(id, minutes);
        method_80();
    }

    // Auszahlungen dieses Kalendertages (gespeicherte Werte anderer Tage
    // zählen nicht)
    public int payoutsOn(UUID id, long realDay) {
        return payoutDay.getOrDefault(id, -1L) == realDay ? payoutCount.getOrDefault(id, 0) : 0;
    }

    public void countPayout(UUID id, long realDay) {
        // payoutsOn is read before payoutDay is updated, so a new day restarts the count. With day
        // 10 stored at count 3, a call for day 11 gets 0 and stores 1. Updating payoutDay first
        // would give 4.
        payoutCount.put(id, payoutsOn(id, realDay) + 1);
        payoutDay.put(id, realDay);
        method_80();
    }

    // Bargeld in allen Tresoren eines Spielers zusammen
    public long vaultCashOf(UUID owner) {
        // Vault keys start with the owner UUID followed by "|", so this sums exactly the vaults
        // whose key has that prefix.
        String prefix = owner + "|";
        long sum = 0;
        for (var e : vaultCash.entrySet()) {
            if (e.getKey().startsWith(prefix)) sum += e.getValue();
        }
        return sum;
    }

    public void setVaultCash(String key, long cents) {
        // put returns the previous value, which is compared unboxed against cents. method_80 only
        // runs for a new key or a changed amount.
        Long old = vaultCash.put(key, cents);
        if (old == null || old != cents) method_80();
    }

    public void removeVaultCash(String key) {
        // method_80 only runs when a key was actually present.
        if (vaultCash.remove(key) != null) method_80();
    }

    public long getBalance(UUID id) {
        // An unknown UUID counts as a balance of 0.
        return balances.getOrDefault(id, 0L);
    }

    public void add(UUID id, long cents) {
        // merge creates the entry for a new UUID and adds otherwise. A negative cents is
        // subtracted without any check.
        balances.merge(id, cents, Long::sum);
        method_80();
    }

    // Gibt true zurück, wenn das Konto gedeckt war
    public boolean take(UUID id, long cents) {
        long bal = getBalance(id);
        // Rejects negative amounts and insufficient cover without changing anything. With 300
        // held, taking 500 returns false and the balance stays 300.
        if (cents < 0 || bal < cents) return false;
        balances.put(id, bal - cents);
        method_80();
        return true;
    }

    // Druckt neues Geld und erhöht die Geldmenge
    public void mint(UUID id, long cents) {
        // Adds to totalMinted but not to cashOutstanding, so minted account money is counted apart
        // from coins.
        add(id, cents);
        totalMinted += cents;
    }

    // Einnahme für die Staatskasse
    public void tax(long cents) {
        // Zero or negative amounts are ignored, so the treasury and the tax total never go down
        // here.
        if (cents <= 0) return;
        treasury += cents;
        totalTaxes += cents;
        method_80();
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries) {
        class_2487 accounts = new class_2487();
        // Only UUIDs present in balances are written. Names, mail, parcels and other data for a
        // UUID without a balance entry are not saved.
        for (var entry : balances.entrySet()) {
            UUID id = entry.getKey();
            class_2487 acc = new class_2487();
            acc.method_10544("balance", entry.getValue());
            acc.method_10582("name", names.getOrDefault(id, "?"));
            acc.method_10544("lastSeen", lastSeen.getOrDefault(id, 0L));
            // Missing days are saved as -1, the same default the readers use, so "no record"
            // survives a save and load.
            acc.method_10544("incomeDay", incomeDay.getOrDefault(id, -1L));
            acc.method_10544("incomeAmount", incomeAmount.getOrDefault(id, 0L));
            acc.method_10544("activeDay", activeDay.getOrDefault(id, -1L));
            acc.method_10569("activeMinutes", activeMinutes.getOrDefault(id, 0));
            acc.method_10544("payoutDay", payoutDay.getOrDefault(id, -1L));
            acc.method_10569("payoutCount", payoutCount.getOrDefault(id, 0));
            class_2499 bookingList = new class_2499();
            // Bookings are written front to back, so the saved list is newest first.
            for (var b : bookings.getOrDefault(id, new ArrayDeque<>())) {
                class_2487 bn = new class_2487();
                bn.method_10544("t", b.time());
                bn.method_10544("a", b.amount());
                bn.method_10582("x", b.text());
                bookingList.add(bn);
            }
            acc.method_10566("bookings", bookingList);
            class_2499 mailList = new class_2499();
            for (String m : mail.getOrDefault(id, List.of())) {
                mailList.add(class_2519.method_23256(m));
            }
            acc.method_10566("mail", mailList);
            class_2499 parcelList = new class_2499();
            parcelList.addAll(parcels.getOrDefault(id, List.of()));
            acc.method_10566("parcels", parcelList);
            class_2499 ownedList = new class_2499();
            for (String r : ownedBlocks.getOrDefault(id, Set.of())) {
                ownedList.add(class_2519.method_23256(r));
            }
            // ownedBlocks is saved under the key "registers", and fromNbt reads it back from the
            // same key.
            acc.method_10566("registers", ownedList);
            accounts.method_10566(id.toString(), acc);
        }
        nbt.method_10566("accounts", accounts);
        class_2487 vaults = new class_2487();
        // Vault keys are saved whole, with the owner UUID prefix included.
        for (var e : vaultCash.entrySet()) vaults.method_10544(e.getKey(), e.getValue());
        nbt.method_10566("vaults", vaults);
        nbt.method_10544("cashOutstanding", cashOutstanding);
        nbt.method_10544("treasury", treasury);
        nbt.method_10544("minutesSinceWealthTax", minutesSinceWealthTax);
        nbt.method_10544("totalMinted", totalMinted);
        nbt.method_10544("totalTaxes", totalTaxes);
        return nbt;
    }

    public static EconomyState fromNbt(class_2487 nbt, class_7225.class_7874 registries) {
        var s = new EconomyState();
        class_2487 accounts = nbt.method_10562("accounts");
        for (String key : accounts.method_10541()) {
            UUID id;
            try {
                // Account keys that are not valid UUID strings are skipped, not loaded.
                id = UUID.fromString(key);
            } catch (IllegalArgumentException ex) {
                continue;
            }
            class_2487 acc = accounts.method_10562(key);
            s.balances.put(id, acc.method_10537("balance"));
            s.names.put(id, acc.method_10558("name"));
            s.lastSeen.put(id, acc.method_10537("lastSeen"));
            // These values are only put when the key exists, so a missing value leaves no entry
            // and the -1 default of the readers applies.
            if (acc.method_10545("incomeDay")) s.incomeDay.put(id, acc.method_10537("incomeDay"));
            if (acc.method_10545("incomeAmount")) s.incomeAmount.put(id, acc.method_10537("incomeAmount"));
            if (acc.method_10545("activeDay")) s.activeDay.put(id, acc.method_10537("activeDay"));
            s.activeMinutes.put(id, acc.method_10550("activeMinutes"));
            if (acc.method_10545("payoutDay")) s.payoutDay.put(id, acc.method_10537("payoutDay"));
            s.payoutCount.put(id, acc.method_10550("payoutCount"));
            class_2499 bookingList = acc.method_10554("bookings", 10);
            if (!bookingList.isEmpty()) {
                var deque = new ArrayDeque<Booking>();
                for (int i = 0; i < bookingList.size(); i++) {
                    class_2487 bn = bookingList.method_10602(i);
                    // addLast keeps the saved newest-first order.
                    deque.addLast(new Booking(bn.method_10537("t"), bn.method_10537("a"), bn.method_10558("x")));
                }
                s.bookings.put(id, deque);
            }
            class_2499 mailList = acc.method_10554("mail", 8);
            if (!mailList.isEmpty()) {
                var list = new ArrayList<String>();
                for (int i = 0; i < mailList.size(); i++) list.add(mailList.method_10608(i));
                s.mail.put(id, list);
            }
            class_2499 parcelList = acc.method_10554("parcels", 10);
            // The loaded tags are copied into a new list, so later additions do not change the
            // read tag list.
            if (!parcelList.isEmpty()) s.parcels.put(id, new ArrayList<>(parcelList));
            class_2499 ownedList = acc.method_10554("registers", 8);
            if (!ownedList.isEmpty()) {
                var set = new HashSet<String>();
                for (int i = 0; i < ownedList.size(); i++) set.add(ownedList.method_10608(i));
                s.ownedBlocks.put(id, set);
            }
        }
        class_2487 vaults = nbt.method_10562("vaults");
        // Vault amounts are restored under their full keys, so vaultCashOf finds them by prefix
        // again.
        for (String key : vaults.method_10541()) s.vaultCash.put(key, vaults.method_10537(key));
        s.cashOutstanding = nbt.method_10537("cashOutstanding");
        s.treasury = nbt.method_10537("treasury");
        s.minutesSinceWealthTax = nbt.method_10537("minutesSinceWealthTax");
        s.totalMinted = nbt.method_10537("totalMinted");
        s.totalTaxes = nbt.method_10537("totalTaxes");
        return s;
    }
}
