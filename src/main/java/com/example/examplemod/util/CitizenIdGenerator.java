package com.example.examplemod.util;

import java.security.SecureRandom;

/**
 * Makes citizen ID serials such as {@code BT-4821-7730}: short enough for the card's serial box.
 */
public final class CitizenIdGenerator {
    private static final SecureRandom RANDOM = new SecureRandom();

    private CitizenIdGenerator() {
    }

    public static String generate() {
        return String.format("BT-%04d-%04d", RANDOM.nextInt(10_000), RANDOM.nextInt(10_000));
    }
}
