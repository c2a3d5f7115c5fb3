/*
 * Holds the score records for the server in a single SavedData, keyed by player UUID. Instances
 * come from get, which passes load and the no-arg constructor as factories under STORAGE_KEY. Each
 * recordX method, grantScore and updateIdentity follow the same order: getOrCreate, refresh name
 * and level, change one counter, then call m_77762_(). buildRankedEntries turns the records into
 * scored, sorted and numbered ScoreboardEntry rows using ScoreCalculator. m_7176_ and load write
 * and read the same "Players" list.
 */
package com.example.examplemod.stats;

import com.example.examplemod.scoreboard.ScoreboardEntry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.saveddata.SavedData;

public final class PlayerScoreSavedData extends SavedData {
    private static final String STORAGE_KEY = "biotracesmartid_player_scores";
    /**
     * This map is the only state, and it is shared by every caller that gets this instance.
     */
    private final Map<UUID, PlayerScoreRecord> records = new HashMap<>();

    public static PlayerScoreSavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
            PlayerScoreSavedData::load,
            PlayerScoreSavedData::new,
            STORAGE_KEY
        );
    }

    /**
     * Delegates with the level returned by m_129783_(), so callers using either overload reach the
     * same data when that level is passed.
     */
    public static PlayerScoreSavedData get(MinecraftServer server) {
        return get(server.m_129783_());
    }

    /**
     * The name is used only when no record exists. An existing record is returned unchanged, even
     * if the name differs.
     */
    public PlayerScoreRecord getOrCreate(UUID playerId, String name) {
        return this.records.computeIfAbsent(playerId, uuid -> new PlayerScoreRecord(uuid, name));
    }

    public void updateIdentity(ServerPlayer player) {
        PlayerScoreRecord record = this.getOrCreate(player.m_20148_(), player.m_36316_().getName());
        record.updateIdentity(player.m_36316_().getName(), player.f_36078_);
        this.m_77762_();
    }

    public void recordKill(ServerPlayer player) {
        PlayerScoreRecord record = this.getOrCreate(player.m_20148_(), player.m_36316_().getName());
        record.updateIdentity(player.m_36316_().getName(), player.f_36078_);
        record.addKill();
        this.m_77762_();
    }

    public void recordBountyKill(ServerPlayer player) {
        PlayerScoreRecord record = this.getOrCreate(player.m_20148_(), player.m_36316_().getName());
        record.updateIdentity(player.m_36316_().getName(), player.f_36078_);
        record.addBountyKill();
        this.m_77762_();
    }

    public void recordDeath(ServerPlayer player) {
        PlayerScoreRecord record = this.getOrCreate(player.m_20148_(), player.m_36316_().getName());
        record.updateIdentity(player.m_36316_().getName(), player.f_36078_);
        record.addDeath();
        this.m_77762_();
    }

    public void resetAll() {
        this.records.clear();
        this.m_77762_();
    }

    /**
     * An unknown id returns false without calling m_77762_().
     */
    public boolean resetPlayer(UUID playerId) {
        if (this.records.remove(playerId) == null) {
            return false;
        }

        this.m_77762_();
        return true;
    }

    /**
     * The early return runs before getOrCreate, so a non-positive grant never creates a record.
     */
    public void grantScore(ServerPlayer player, int amount) {
        if (amount <= 0) {
            return;
        }

        PlayerScoreRecord record = this.getOrCreate(player.m_20148_(), player.m_36316_().getName());
        record.updateIdentity(player.m_36316_().getName(), player.f_36078_);
        record.addBonusScore(amount);
        this.m_77762_();
    }

    /**
     * Also adds a record for any online player who has none yet, and refreshes the stored name and
     * level of every online player before scoring.
     */
    public List<ScoreboardEntry> buildRankedEntries(MinecraftServer server) {
        Set<UUID> onlineIds = new HashSet<>();

        for (ServerPlayer player : server.m_6846_().m_11314_()) {
            onlineIds.add(player.m_20148_());
            this.getOrCreate(player.m_20148_(), player.m_36316_().getName()).updateIdentity(player.m_36316_().getName(), player.f_36078_);
        }

        List<ScoreboardEntry> entries = new ArrayList<>(this.records.size());

        for (PlayerScoreRecord record : this.records.values()) {
            boolean online = onlineIds.contains(record.playerId());
            int level = record.lastKnownLevel();

            // Online players are scored with the live level. If m_11259_ returns null, the stored
            // level is used instead.
            if (online) {
                ServerPlayer livePlayer = server.m_6846_().m_11259_(record.playerId());

                if (livePlayer != null) {
                    level = livePlayer.f_36078_;
                }
            }

            int score = ScoreCalculator.calculate(
                record.kills(),
                record.deaths(),
                level,
                record.bountyKills(),
                record.bonusScore()
            );
            entries.add(new ScoreboardEntry(
                record.playerId(),
                record.lastKnownName(),
                record.kills(),
                record.bountyKills(),
                record.deaths(),
                level,
                score,
                online
            ));
        }

        // Sorts by score, highest first, with ties broken by case-insensitive name. For example,
        // Cara 80, bob 50 and Alice 50 sort as Cara, Alice, bob.
        entries.sort(Comparator.comparingInt(ScoreboardEntry::score)
            .reversed()
            .thenComparing(ScoreboardEntry::playerName, String.CASE_INSENSITIVE_ORDER));

        List<ScoreboardEntry> ranked = new ArrayList<>(entries.size());

        // Ranks follow list position, so tied scores still get distinct consecutive ranks: 1, 2, 3
        // in the example above.
        for (int i = 0; i < entries.size(); i++) {
            ScoreboardEntry entry = entries.get(i);
            ranked.add(new ScoreboardEntry(
                i + 1,
                entry.playerId(),
                entry.playerName(),
                entry.kills(),
                entry.bountyKills(),
                entry.deaths(),
                entry.level(),
                entry.score(),
                entry.online()
            ));
        }

        return ranked;
    }

    /**
     * Writes every record as one element of the "Players" list into the given tag and returns that
     * tag.
     */
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag list = new ListTag();

        for (PlayerScoreRecord record : this.records.values()) {
            list.add(record.save());
        }

        tag.m_128365_("Players", list);
        return tag;
    }

    /**
     * Every list element is cast to CompoundTag. If two elements share a PlayerId, the later one
     * replaces the earlier.
     */
    private static PlayerScoreSavedData load(CompoundTag tag) {
        PlayerScoreSavedData data = new PlayerScoreSavedData();
        ListTag list = tag.m_128437_("Players", 10);

        for (Tag entry : list) {
            PlayerScoreRecord record = PlayerScoreRecord.load((CompoundTag)entry);
            data.records.put(record.playerId(), record);
        }

        return data;
    }
}
