/*
 * Lock code holder that keeps only a random hex salt and the SHA-256 of salt, colon and code,
 * never the code itself. set replaces both strings, clear drops the hash, and check hashes the
 * input with the stored salt and compares the two. writeNbt and readNbt copy the two strings under
 * the CodeSalt and CodeHash keys of a compound passed in by the caller.
 */
package de.valbeno.block;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HexFormat;

import net.minecraft.class_2487;

/**
 * Zahlenschloss: der Code wird nur gesalzen gehasht gespeichert.
 */
public final class CodeLock {
    private static final SecureRandom RANDOM = new SecureRandom();

    private String salt = "";
    private String hash = "";

    public boolean isSet() {
        return !hash.isEmpty();
    }

    /** Setzt den Code (nur der Hash bleibt). */
    public void set(String code) {
        // Each call draws a new 16-byte salt (32 hex characters), so setting the same code again
        // produces a different hash.
        byte[] bytes = new byte[16];
        RANDOM.nextBytes(bytes);
        salt = HexFormat.of().formatHex(bytes);
        hash = hash(salt, code);
    }

    public void clear() {
        // The salt is kept. With the hash empty, isSet is false and check refuses every input.
        hash = "";
    }

    /** Prüft eine Eingabe; {@link MessageDigest#isEqual} gegen Zeit-Seitenkanal. */
    public boolean check(String code) {
        return isSet() && MessageDigest.isEqual(
                hash.getBytes(StandardCharsets.UTF_8),
                hash(salt, code).getBytes(StandardCharsets.UTF_8));
    }

    private static String hash(String salt, String code) {
        try {
            // The 32-byte SHA-256 digest becomes 64 hex characters, the same form that is stored.
            MessageDigest md = MessageDigest.getInstance("SHA-256");
            return HexFormat.of().formatHex(
                    md.digest((salt + ":" + code).getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Persistiert nur Salz + Hash, nie den Code. */
    public void writeNbt(class_2487 nbt) {
        nbt.method_10582("CodeSalt", salt);
        nbt.method_10582("CodeHash", hash);
    }

    public void readNbt(class_2487 nbt) {
        // Both fields are taken directly from the compound, and a compound without these keys
        // leaves the lock unset.
        salt = nbt.method_10558("CodeSalt");
        hash = nbt.method_10558("CodeHash");
    }
}
