// Stand-in of Minecraft 1.20.1's launcher: loads the mods, starts the server with one local client, and reads console lines
// until "stop" or the end of input, each line being one call on the stand-in host. The game folder is run/ or the argument.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;

import net.minecraft.client.Minecraft;
import net.minecraft.server.MinecraftServer;
import net.minecraftforge.fml.ModLoader;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws Exception {
        // Runs without a display, unlike the game's launcher, which opens a window.
        System.setProperty("java.awt.headless", "true");
        System.setProperty("org.slf4j.simpleLogger.defaultLogLevel", "info");
        System.setProperty("org.slf4j.simpleLogger.logFile", "System.out");
        // The game folder is the first bare argument here, where the game's launcher reads it from
        // a --gameDir option.
        Path gameFolder = Path.of(args.length > 0 ? args[0] : "run");
        ModLoader.load(gameFolder);
        MinecraftServer server = new MinecraftServer(gameFolder);
        server.start();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line = in.readLine(); line != null && !line.trim().equals("stop"); line = in.readLine()) {
            if (!line.isBlank()) {
                try {
                    run(server, line.trim());
                } catch (IndexOutOfBoundsException | NumberFormatException e) {
                    server.print("[error] Incomplete or malformed line: " + line);
                } catch (RuntimeException e) {
                    server.print("[error] " + e.getMessage());
                }
            }
        }
        server.stop();
        System.out.println("Stopped; the world is saved in " + gameFolder.resolve("world").toAbsolutePath());
    }

    private static void run(MinecraftServer server, String line) throws InterruptedException {
        String[] w = line.split(" +");
        Minecraft client = Minecraft.m_91087_();
        switch (w[0]) {
            case "as" -> server.command(w[1], line.substring(line.indexOf('/')));
            case "op" -> server.op(w[1]);
            case "join" -> server.join(w[1]);
            case "leave" -> server.leave(w[1]);
            case "kill" -> server.kill(w[1], w.length > 2 ? w[2] : null);
            case "respawn" -> server.respawn(w[1]);
            case "dimension" -> server.changeDimension(w[1]);
            case "tp" -> server.teleport(w[1], Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]));
            case "set" -> server.set(w[1], w[2], Double.parseDouble(w[3]));
            case "effect" -> server.effect(w[1], w[2], Integer.parseInt(w[3]));
            case "wait" -> server.waitSeconds(Double.parseDouble(w[1]));
            case "inventory" -> client.openInventory();
            case "title" -> client.openTitleScreen();
            case "close" -> client.closeScreen();
            case "click" -> client.click(Double.parseDouble(w[1]), Double.parseDouble(w[2]));
            case "key" -> client.key(w[1]);
            case "scroll" -> client.scroll(Double.parseDouble(w[1]));
            case "screenshot" -> client.screenshot(Path.of(w[1]));
            default -> {
                if (line.startsWith("/")) {
                    server.command(null, line);
                } else {
                    server.print("[error] Unknown line: " + line);
                }
            }
        }
    }
}
