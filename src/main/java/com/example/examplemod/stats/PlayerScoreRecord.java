/*
 * Keeps mutable per-player counters under a fixed UUID, along with the last seen name and level.
 * The counters are raised one step at a time. They round-trip through a tag using seven fixed
 * keys.
 */
package com.example.examplemod.stats;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;

/**
 * Rows are created and held by PlayerScoreSavedData, which changes them only through the methods
 * below.
 */
public final class PlayerScoreRecord {
    private final UUID playerId;
    private String lastKnownName;
    private int kills;
    private int bountyKills;
    private int deaths;
    private int bonusScore;
    private int lastKnownLevel;

    /**
     * A null name becomes "Unknown", so lastKnownName never returns null for records built here.
     */
    public PlayerScoreRecord(UUID playerId, String lastKnownName) {
        this.playerId = playerId;
        this.lastKnownName = lastKnownName == null ? "Unknown" : lastKnownName;
    }

    public UUID playerId() {
        return this.playerId;
    }

    public String lastKnownName() {
        return this.lastKnownName;
    }

    public int kills() {
        return this.kills;
    }

    public int bountyKills() {
        return this.bountyKills;
    }

    public int deaths() {
        return this.deaths;
    }

    public int bonusScore() {
        return this.bonusScore;
    }

    public int lastKnownLevel() {
        return this.lastKnownLevel;
    }

    /**
     * A null or empty name leaves the stored name unchanged, while the level is always
     * overwritten. Negative levels are clamped, so -3 is stored as 0.
     */
    public void updateIdentity(String name, int level) {
        if (name != null && !name.isEmpty()) {
            this.lastKnownName = name;
        }

        this.lastKnownLevel = Math.max(0, level);
    }

    public void addKill() {
        this.kills++;
    }

    public void addBountyKill() {
        this.bountyKills++;
    }

    public void addDeath() {
        this.deaths++;
    }

    /**
     * Zero and negative amounts are ignored, so this method can only raise the bonus.
     */
    public void addBonusScore(int amount) {
        if (amount > 0) {
            this.bonusScore += amount;
        }
    }

    /**
     * The key strings must match those read in load, or the counts come back as the tag's
     * defaults.
     */
    public CompoundTag save() {
        CompoundTag tag = new CompoundTag();
        tag.m_128362_("PlayerId", this.playerId);
        tag.m_128359_("Name", this.lastKnownName);
        tag.m_128405_("Kills", this.kills);
        tag.m_128405_("BountyKills", this.bountyKills);
        tag.m_128405_("Deaths", this.deaths);
        tag.m_128405_("BonusScore", this.bonusScore);
        tag.m_128405_("Level", this.lastKnownLevel);
        return tag;
    }

    /**
     * The counters are assigned directly, so the clamping in updateIdentity and addBonusScore does
     * not apply to loaded values. The name still passes through the constructor's null check.
     */
    public static PlayerScoreRecord load(CompoundTag tag) {
        UUID uuid = tag.m_128342_("PlayerId");
        PlayerScoreRecord record = new PlayerScoreRecord(uuid, tag.m_128461_("Name"));
        record.kills = tag.m_128451_("Kills");
        record.bountyKills = tag.m_128451_("BountyKills");
        record.deaths = tag.m_128451_("Deaths");
        record.bonusScore = tag.m_128451_("BonusScore");
        record.lastKnownLevel = tag.m_128451_("Level");
        return record;
    }
}
