// Stand-in of Minecraft 1.20.1's server: worlds, players and commands, ticked 20 times a second on one thread. Its public
// calls are the console's server verbs; each runs on the server thread, between ticks.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.living.LivingDeathEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.server.ServerLifecycleHooks;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinecraftServer {
    private static final Logger LOGGER = LoggerFactory.getLogger(MinecraftServer.class);
    private final Path worldFolder;
    private final PlayerList playerList = new PlayerList(this);
    private final ServerLevel overworld;
    private final ServerLevel nether;
    private final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
    private final Set<String> operators = new HashSet<>();
    private final List<String> printed = new ArrayList<>();
    private final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(task -> new Thread(task, "Server thread"));
    private Thread thread;

    public MinecraftServer(Path gameFolder) {
        this.worldFolder = gameFolder.resolve("world");
        this.overworld = new ServerLevel(this, "minecraft:overworld", worldFolder.resolve("data"));
        this.nether = new ServerLevel(this, "minecraft:the_nether", worldFolder.resolve("DIM-1/data"));
    }

    public ServerLevel m_129783_() {
        return overworld;
    }

    public PlayerList m_6846_() {
        return playerList;
    }

    /** Registers the commands and starts ticking. */
    public void start() {
        ServerLifecycleHooks.setCurrentServer(this);
        call(() -> {
            thread = Thread.currentThread();
            MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
            return null;
        });
        executor.scheduleAtFixedRate(this::tick, 50L, 50L, TimeUnit.MILLISECONDS);
        LOGGER.info("Server started, world in {}", worldFolder.toAbsolutePath());
    }

    /**
     * Unlike the game, a tick here does no world, entity or network work: it only posts the start
     * and end ServerTickEvent and counts down each online player's hurt animation, which the game
     * does in the entity's own tick.
     */
    private void tick() {
        try {
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START, this));
            for (ServerPlayer player : playerList.m_11314_()) {
                player.f_20916_ = Math.max(0, player.f_20916_ - 1);
            }
            MinecraftForge.EVENT_BUS.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END, this));
        } catch (RuntimeException e) {
            LOGGER.error("Exception while ticking the server", e);
        }
    }

    /** Runs the task on the server thread, between ticks, and returns its result. */
    public <T> T call(Supplier<T> task) {
        if (Thread.currentThread() == thread) {
            return task.get();
        }
        try {
            return executor.submit(task::get).get();
        } catch (ExecutionException e) {
            throw e.getCause() instanceof RuntimeException runtime ? runtime : new IllegalStateException(e.getCause());
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public void run(Runnable task) {
        call(() -> {
            task.run();
            return null;
        });
    }

    /** Prints a line of what happens (chat, messages, feedback, network) and keeps it. */
    public void print(String line) {
        System.out.println(line);
        synchronized (printed) {
            printed.add(line);
        }
    }

    public List<String> printed() {
        synchronized (printed) {
            return List.copyOf(printed);
        }
    }

    public ServerPlayer player(String name) {
        ServerPlayer player = playerList.m_11255_(name);
        if (player == null) {
            throw new IllegalArgumentException("No player named " + name + " is online");
        }
        return player;
    }

    /** A player logs in; the first one while no client is connected is the local client's player. */
    public ServerPlayer join(String name) {
        return call(() -> {
            if (playerList.m_11255_(name) != null) {
                throw new IllegalArgumentException(name + " is already online");
            }
            UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
            ServerPlayer player = new ServerPlayer(this, overworld, new GameProfile(id, name));
            player.gatherCapabilities();
            // Only the ForgeCaps compound is read back, so position, health, effects and the rest
            // start fresh on each join, unlike the game, which restores the whole saved player.
            Path file = playerFile(player);
            if (Files.exists(file)) {
                player.deserializeCaps(read(file).m_128469_("ForgeCaps"));
            }
            playerList.add(player);
            playerList.m_240416_(Component.m_237113_(name + " joined the game"), false);
            Minecraft minecraft = Minecraft.m_91087_();
            if (minecraft.f_91074_ == null) {
                minecraft.connect(player);
            }
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedInEvent(player));
            // StartTracking is posted both ways for every pair of online players, whatever their
            // distance or dimension, unlike the game, which posts it only when one comes into the
            // other's tracking range.
            for (ServerPlayer other : playerList.m_11314_()) {
                if (other != player) {
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(player, other));
                    MinecraftForge.EVENT_BUS.post(new PlayerEvent.StartTracking(other, player));
                }
            }
            return player;
        });
    }

    public void leave(String name) {
        run(() -> {
            ServerPlayer player = player(name);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(player));
            savePlayer(player);
            playerList.remove(player);
            player.discard();
            playerList.m_240416_(Component.m_237113_(name + " left the game"), false);
            if (isLocal(player)) {
                Minecraft.m_91087_().disconnect();
            }
        });
    }

    /** The victim dies, killed by the killer when one is named. */
    public void kill(String victimName, @Nullable String killerName) {
        run(() -> {
            ServerPlayer victim = player(victimName);
            ServerPlayer killer = killerName == null ? null : player(killerName);
            if (!victim.m_6084_()) {
                throw new IllegalArgumentException(victimName + " is already dead");
            }
            victim.m_21153_(0.0F);
            // The post's result is not checked, so a canceled LivingDeathEvent still leads to the
            // death message, unlike the game, where cancelling it stops the player's death
            // handling, message included.
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(killer)));
            playerList.m_240416_(Component.m_237113_(killer == null ? victimName + " died"
                    : victimName + " was slain by " + killer.m_36316_().getName()), false);
        });
    }

    /** A dead player comes back as a new player object; the old one's capabilities are invalid, as Forge leaves them. */
    public ServerPlayer respawn(String name) {
        return call(() -> {
            ServerPlayer old = player(name);
            if (old.m_6084_()) {
                throw new IllegalArgumentException(name + " is not dead");
            }
            ServerPlayer player = new ServerPlayer(this, overworld, old.m_36316_());
            player.gatherCapabilities();
            old.discard();
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(player, old, true));
            playerList.replace(old, player);
            if (isLocal(old)) {
                Minecraft.m_91087_().f_91074_ = player;
            }
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerRespawnEvent(player));
            return player;
        });
    }

    /** The player goes from the overworld to the nether, or back. */
    public void changeDimension(String name) {
        run(() -> {
            ServerPlayer player = player(name);
            player.setLevel(player.m_9236_() == overworld ? nether : overworld);
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerChangedDimensionEvent(player));
            print(name + " is now in " + player.m_9236_());
        });
    }

    public void teleport(String name, double x, double y, double z) {
        run(() -> player(name).m_6034_(x, y, z));
    }

    /** Sets health (a drop plays the hurt animation), maxhealth, food, armor, level or air. */
    public void set(String name, String what, double value) {
        run(() -> {
            ServerPlayer player = player(name);
            switch (what) {
                case "health" -> {
                    if (value < player.m_21223_()) {
                        player.f_20916_ = 10;
                    }
                    player.m_21153_((float) value);
                }
                case "maxhealth" -> player.setMaxHealth(value);
                case "food" -> player.m_36324_().m_38705_((int) value);
                case "armor" -> player.setArmorValue((int) value);
                case "level" -> player.f_36078_ = (int) value;
                case "air" -> player.m_20301_((int) value);
                default -> throw new IllegalArgumentException("Can't set " + what + " (health, maxhealth, food, armor, level or air)");
            }
        });
    }

    public void effect(String name, String effectId, int amplifier) {
        run(() -> {
            MobEffect effect = ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(effectId));
            if (effect == null) {
                throw new IllegalArgumentException("No effect " + effectId);
            }
            player(name).m_7292_(new MobEffectInstance(effect, Integer.MAX_VALUE, amplifier));
        });
    }

    public void op(String name) {
        run(() -> operators.add(name.toLowerCase()));
    }

    /** Runs a command line as the console (level 4), or as the named player (level 0, 4 once made operator). */
    public int command(@Nullable String playerName, String line) {
        return call(() -> {
            ServerPlayer player = playerName == null ? null : player(playerName);
            int level = player == null || operators.contains(playerName.toLowerCase()) ? 4 : 0;
            CommandSourceStack source = new CommandSourceStack(this, player, level);
            try {
                return dispatcher.execute(line.startsWith("/") ? line.substring(1) : line, source);
            } catch (CommandSyntaxException e) {
                source.m_81352_(Component.m_237113_(e.getRawMessage().getString()));
                return 0;
            }
        });
    }

    /** Lets the server tick on for that long. */
    public void waitSeconds(double seconds) throws InterruptedException {
        Thread.sleep((long) (seconds * 1000.0D));
    }

    /** Writes the dirty saved data and each online player's data. */
    public void save() {
        run(() -> {
            overworld.m_8895_().save();
            nether.m_8895_().save();
            playerList.m_11314_().forEach(this::savePlayer);
        });
    }

    /** Logs every player out, saves and stops ticking. */
    public void stop() throws InterruptedException {
        for (ServerPlayer player : playerList.m_11314_()) {
            leave(player.m_36316_().getName());
        }
        save();
        executor.shutdown();
        executor.awaitTermination(10, TimeUnit.SECONDS);
        ServerLifecycleHooks.setCurrentServer(null);
    }

    private boolean isLocal(Player player) {
        Player local = Minecraft.m_91087_().f_91074_;
        return local != null && local.m_20148_().equals(player.m_20148_());
    }

    private Path playerFile(Player player) {
        return worldFolder.resolve("playerdata").resolve(player.m_20148_() + ".dat");
    }

    private void savePlayer(ServerPlayer player) {
        CompoundTag tag = new CompoundTag();
        // Only the name and the capability data are written, unlike the game, which saves the
        // player's full data.
        tag.m_128359_("Name", player.m_36316_().getName());
        tag.m_128365_("ForgeCaps", player.serializeCaps());
        try {
            NbtIo.writeCompressed(tag, playerFile(player));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static CompoundTag read(Path file) {
        try {
            return NbtIo.readCompressed(file);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
