/*
 * Persists the single bounty state: the target id and name, the bounty end time and the cooldown
 * end time, with both times in epoch milliseconds. get hands load, the constructor and STORAGE_KEY
 * to the level's m_8895_ storage. Each mutator changes its fields and then calls m_77762_, and a
 * new mutator should do the same. Saving writes the target fields only when a target exists, and
 * loading reads them back only when TargetId is present.
 */
package com.example.examplemod.bounty;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

public final class BountySavedData extends SavedData {
    private static final String STORAGE_KEY = "biotracesmartid_bounty";

    /**
     * Null means there is no target. The name and bounty end time only matter while this is set.
     */
    @Nullable
    private UUID targetId;
    private String targetName = "";
    private long bountyEndsAtMs;
    /**
     * Zero means no cooldown, since no current time is below it.
     */
    private long cooldownEndsAtMs;

    public static BountySavedData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
                BountySavedData::load, BountySavedData::new, STORAGE_KEY);
    }

    public static BountySavedData get(MinecraftServer server) {
        // Both lookups resolve to the level returned by m_129783_, so the bounty data is tied to
        // that one level.
        return get(server.m_129783_());
    }

    @Nullable
    public UUID targetId() {
        return targetId;
    }

    public String targetName() {
        return targetName;
    }

    public long bountyEndsAtMs() {
        return bountyEndsAtMs;
    }

    public long cooldownEndsAtMs() {
        return cooldownEndsAtMs;
    }

    public boolean hasActiveBounty(long nowMs) {
        // The end time is exclusive: with an end of 5,000, time 4,999 is active and time 5,000 is
        // not.
        return targetId != null && nowMs < bountyEndsAtMs;
    }

    public boolean isOnCooldown(long nowMs) {
        return nowMs < cooldownEndsAtMs;
    }

    public void startBounty(UUID targetId, String targetName, long endsAtMs) {
        this.targetId = targetId;
        // A null name is stored as "Unknown".
        this.targetName = targetName == null ? "Unknown" : targetName;
        this.bountyEndsAtMs = endsAtMs;
        // Starting a bounty also clears any cooldown.
        this.cooldownEndsAtMs = 0L;
        m_77762_();
    }

    /**
     * Resets the target fields and sets the cooldown end in one change. clearActiveBounty below
     * does the same but leaves the cooldown as it was.
     */
    public void clearBounty(long cooldownEndsAtMs) {
        this.targetId = null;
        this.targetName = "";
        this.bountyEndsAtMs = 0L;
        this.cooldownEndsAtMs = cooldownEndsAtMs;
        m_77762_();
    }

    public void clearActiveBounty() {
        this.targetId = null;
        this.targetName = "";
        this.bountyEndsAtMs = 0L;
        m_77762_();
    }

    public void clearCooldown() {
        this.cooldownEndsAtMs = 0L;
        m_77762_();
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        // Target keys are written only when there is a target, so a cleared bounty saves just
        // CooldownEndsAt.
        if (targetId != null) {
            tag.m_128362_("TargetId", targetId);
            tag.m_128359_("TargetName", targetName);
            tag.m_128356_("BountyEndsAt", bountyEndsAtMs);
        }
        tag.m_128356_("CooldownEndsAt", cooldownEndsAtMs);
        return tag;
    }

    private static BountySavedData load(CompoundTag tag) {
        BountySavedData data = new BountySavedData();
        // Target fields are read only when TargetId was saved. Otherwise they keep their defaults
        // of null, an empty name and zero.
        if (tag.m_128403_("TargetId")) {
            data.targetId = tag.m_128342_("TargetId");
            data.targetName = tag.m_128461_("TargetName");
            data.bountyEndsAtMs = tag.m_128454_("BountyEndsAt");
        }
        data.cooldownEndsAtMs = tag.m_128454_("CooldownEndsAt");
        return data;
    }
}
