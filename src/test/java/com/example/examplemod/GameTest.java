/*
 * Subclasses share one client and a server field that start and restart replace. onServer runs a
 * supplier on the server thread while a server is running, and directly otherwise. The printed
 * helpers search the server's log, and entry looks a player up among the ranked scoreboard
 * entries.
 */
package com.example.examplemod;

import com.example.examplemod.capability.ModCapabilities;
import com.example.examplemod.client.CitizenIdCardManager;
import com.example.examplemod.scoreboard.ScoreboardEntry;
import com.example.examplemod.stats.PlayerScoreSavedData;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.io.TempDir;

/** Starts the game with the mod in a fresh folder, as the console does, and stops it after each test. */
abstract class GameTest {
    /**
     * A minimum of 100 online players, which the tests never reach, so no random bounty starts on
     * its own.
     */
    static final String NO_RANDOM_BOUNTY = "bountyMinOnlinePlayers = 100";

    static {
        // Headless mode lets AWT image code run with no display.
        System.setProperty("java.awt.headless", "true");
    }

    @TempDir
    Path folder;
    MinecraftServer server;
    final Minecraft client = Minecraft.m_91087_();

    /** Writes these lines into both config files (each takes the keys it knows), loads the mod and starts the server. */
    MinecraftServer start(String... configLines) throws IOException {
        Files.createDirectories(folder.resolve("config"));
        for (String file : List.of("biotracesmartid-common.toml", "biotracesmartid-client.toml")) {
            Files.write(folder.resolve("config").resolve(file), List.of(configLines));
        }
        // The config is written before restart loads the mod, which reads it.
        return restart();
    }

    MinecraftServer restart() throws IOException {
        // Stops any previous server, so a restart reuses the same folder and its saved world.
        stop();
        ModLoader.load(folder);
        server = new MinecraftServer(folder);
        server.start();
        return server;
    }

    @AfterEach
    void stop() {
        if (server != null) {
            try {
                server.stop();
                server = null;
                // Waits for the client's ID card to clear after the server stops, so that a card
                // cannot carry into the next test.
                while (CitizenIdCardManager.getActiveCard() != null) {
                    Thread.sleep(50L);
                }
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    <T> T onServer(Supplier<T> task) {
        // With no server running, the task runs on the calling thread.
        return server == null ? task.get() : server.call(task);
    }

    void pause(double seconds) throws InterruptedException {
        server.waitSeconds(seconds);
    }

    boolean printed(String text) {
        return printedSince(0, text);
    }

    boolean printedSince(int mark, String text) {
        List<String> printed = server.printed();
        // mark is an index into the printed lines; 0 searches the whole log.
        return printed.subList(mark, printed.size()).stream().anyMatch(line -> line.contains(text));
    }

    String citizenId(ServerPlayer player) {
        // Stays the empty string when the player has no CITIZEN_ID capability.
        AtomicReference<String> id = new AtomicReference<>("");
        server.run(() -> player.getCapability(ModCapabilities.CITIZEN_ID).ifPresent(cap -> id.set(cap.getCitizenId())));
        return id.get();
    }

    List<ScoreboardEntry> ranked() {
        return onServer(() -> PlayerScoreSavedData.get(server).buildRankedEntries(server));
    }

    ScoreboardEntry entry(String name) {
        // Throws when no ranked entry has exactly this name.
        return ranked().stream().filter(e -> e.playerName().equals(name)).findFirst().orElseThrow();
    }
}
