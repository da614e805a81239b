/*
 * Data behind one cash register: a 27-slot inventory that accepts only CoinItem stacks, the
 * owner's UUID and name, and an optional salted SHA-256 password. Any inventory change and any
 * change to owner or password marks the entity dirty. The NBT write and read methods carry all of
 * these fields. value and canFit only read the slots, while insert puts coins into the real
 * inventory.
 */
package de.valbeno.block;

import de.valbeno.CoinItem;
import de.valbeno.Coins;
import de.valbeno.ModRegistry;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HexFormat;
import java.util.List;
import java.util.UUID;

import net.minecraft.class_1277;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_7225;

/** Kasse: 27 Slots, nimmt nur Münzen an. */
public class CashRegisterBlockEntity extends class_2586 implements OwnedBlockEntity {
    public static final int SIZE = 27;

    /**
     * Slot filter that accepts a stack only when its item is a CoinItem.
     */
    public final class_1277 storage = new class_1277(SIZE) {
        @Override
        public boolean method_5437(int slot, class_1799 stack) {
            return stack.method_7909() instanceof CoinItem;
        }
    };

    private UUID owner;
    private String ownerName = "?";

    /** Optionales Passwort: nur SHA-256-Hash + Salt, nie das Klartext-Passwort. */
    private String salt = "";
    private String passwordHash = "";
    private static final SecureRandom RANDOM = new SecureRandom();

    public CashRegisterBlockEntity(class_2338 pos, class_2680 state) {
        super(ModRegistry.CASH_REGISTER_ENTITY, pos, state);
        // The listener marks the entity dirty whenever the inventory reports a change, so coin
        // changes are saved with the world.
        storage.method_5489(inv -> method_5431());
    }

    @Override public String category() { return OwnedBlocks.DEFAULT_CATEGORY; }

    public void setOwner(class_1657 player) {
        this.owner = player.method_5667();
        // The stored name comes from the player's game profile at the moment of placement and is
        // not refreshed later.
        this.ownerName = player.method_7334().getName();
        method_5431();
    }

    @Override
    public UUID getOwner() {
        return owner;
    }

    @Override
    public String getOwnerName() {
        return ownerName;
    }

    @Override
    public boolean isEmpty() {
        return storage.method_5442();
    }

    /** Gesamtwert aller Münzen in der Kasse. */
    public long value() {
        // Adds Coins.stackValue over all 27 slots, empty ones included, so an empty register
        // yields 0. The running total is a long.
        long sum = 0;
        for (int i = 0; i < SIZE; i++) sum += Coins.stackValue(storage.method_5438(i));
        return sum;
    }

    // ----- Passwort (optional) -----

    public boolean hasPassword() {
        return !passwordHash.isEmpty();
    }

    public void setPassword(String password) {
        // Each call draws 16 fresh random bytes, which become a 32-character hex salt. Setting the
        // same password twice therefore stores two different hashes.
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        this.salt = HexFormat.of().formatHex(bytes);
        this.passwordHash = hash(salt, password);
        method_5431();
    }

    public void clearPassword() {
        // Only the hash is blanked. hasPassword turns false, and checkPassword then fails for
        // every input.
        this.passwordHash = "";
        method_5431();
    }

    public boolean checkPassword(String password) {
        // Returns false whenever no password is set, whatever is typed. Otherwise the stored hex
        // is compared with a fresh hash of the input using MessageDigest.isEqual, which does not
        // stop at the first differing byte.
        return hasPassword() && MessageDigest.isEqual(
                passwordHash.getBytes(StandardCharsets.UTF_8),
                hash(salt, password).getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String salt, String password) {
        try {
            // The digest input is the salt, a colon and the password in UTF-8. The 32-byte result
            // becomes 64 hex characters, matching the stored form.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(
                    md.digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    /**
     * Passen alle Stapel noch vollständig in die Kasse? Simuliert auf einer Kopie.
     */
    public boolean canFit(List<class_1799> stacks) {
        // Every slot is copied into a throwaway 27-slot inventory, so the register itself is never
        // changed by the test.
        class_1277 test = new class_1277(SIZE);
        for (int i = 0; i < SIZE; i++) test.method_5447(i, storage.method_5438(i).method_7972());
        for (class_1799 st : stacks) {
            // A copy of each stack is added in list order, so earlier stacks use up space the
            // later ones would need. Any non-empty remainder means the whole list does not fit,
            // and an empty list yields true.
            if (!test.method_5491(st.method_7972()).method_7960()) return false;
        }
        return true;
    }

    /** Fügt Coins ein; Rückgabe: der nicht eingefügte Rest. */
    public class_1799 insert(class_1799 coins) {
        // An empty returned stack means every coin went in.
        return storage.method_5491(coins);
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11007(nbt, registries);
        nbt.method_10566("Storage", storage.method_7660(registries));
        // Owner is written only when set. OwnerName, Salt and Password are always written.
        if (owner != null) nbt.method_25927("Owner", owner);
        nbt.method_10582("OwnerName", ownerName);
        // "" (nicht null): so wird ein gelöschtes Passwort auch tatsächlich gespeichert.
        nbt.method_10582("Salt", salt);
        nbt.method_10582("Password", passwordHash);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // Every slot is cleared first, so slots absent from the saved list end up empty instead of
        // keeping stale items.
        storage.method_5448();
        storage.method_7659(nbt.method_10554("Storage", 10), registries);
        // Without an Owner key the owner becomes null, and isOwner then matches no player.
        this.owner = nbt.method_25928("Owner") ? nbt.method_25926("Owner") : null;
        this.ownerName = nbt.method_10558("OwnerName");
        this.salt = nbt.method_10558("Salt");
        this.passwordHash = nbt.method_10558("Password");
    }
}
