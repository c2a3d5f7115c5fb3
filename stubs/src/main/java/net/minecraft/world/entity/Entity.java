// Stand-in of Minecraft 1.20.1's entity: UUID, level, position, air, sprinting, freezing, name, and Forge's capabilities.
package net.minecraft.world.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.INBTSerializable;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.event.AttachCapabilitiesEvent;

public abstract class Entity implements ICapabilityProvider {
    private static final int MAX_AIR = 300;
    private final UUID uuid;
    private final Map<ResourceLocation, ICapabilityProvider> capabilities = new LinkedHashMap<>();
    private boolean capabilitiesValid = true;
    private Level level;
    private double x;
    private double y = 64.0D;
    private double z;
    private boolean sprinting;
    private int airSupply = MAX_AIR;
    private int ticksFrozen;
    private boolean removed;

    protected Entity(Level level, UUID uuid) {
        this.level = level;
        this.uuid = uuid;
    }

    public UUID m_20148_() {
        return uuid;
    }

    public Level m_9236_() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public boolean m_20142_() {
        return sprinting;
    }

    public void m_6858_(boolean sprinting) {
        this.sprinting = sprinting;
    }

    public int m_20146_() {
        return airSupply;
    }

    public void m_20301_(int airSupply) {
        this.airSupply = airSupply;
    }

    public int m_6062_() {
        return MAX_AIR;
    }

    /** The stand-in has no water: a player whose air is below the maximum is taken to be under water. */
    public boolean m_5842_() {
        return airSupply < m_6062_();
    }

    /**
     * Fixed at 0.6 for every entity, unlike the game, where the width comes from the entity type
     * and pose.
     */
    public float m_20205_() {
        return 0.6F;
    }

    public void m_6034_(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public float m_20270_(Entity other) {
        double dx = x - other.x;
        double dy = y - other.y;
        double dz = z - other.z;
        return (float) Math.sqrt(dx * dx + dy * dy + dz * dz);
    }

    public int m_146888_() {
        return ticksFrozen;
    }

    public void m_146917_(int ticksFrozen) {
        this.ticksFrozen = ticksFrozen;
    }

    public abstract Component m_7755_();

    public Component m_5446_() {
        return m_7755_();
    }

    public boolean m_6084_() {
        return !removed;
    }

    public void discard() {
        removed = true;
        invalidateCaps();
    }

    public void m_213846_(Component message) {
    }

    /** Fires AttachCapabilitiesEvent for this new entity and keeps the providers that mods attach. */
    public void gatherCapabilities() {
        // Unlike Forge, where the entity's constructor gathers capabilities, nothing here calls
        // this on its own, so a caller must call it once after construction.
        AttachCapabilitiesEvent<Entity> event = new AttachCapabilitiesEvent<>(Entity.class, this);
        MinecraftForge.EVENT_BUS.post(event);
        capabilities.putAll(event.getCapabilities());
    }

    @Override
    public <T> LazyOptional<T> getCapability(Capability<T> cap, @Nullable Direction side) {
        if (capabilitiesValid) {
            for (ICapabilityProvider provider : capabilities.values()) {
                LazyOptional<T> value = provider.getCapability(cap, side);
                if (value.isPresent()) {
                    return value;
                }
            }
        }
        return LazyOptional.empty();
    }

    public void reviveCaps() {
        capabilitiesValid = true;
    }

    public void invalidateCaps() {
        capabilitiesValid = false;
    }

    /** The serializable providers' data, by their keys (Forge's "ForgeCaps"). */
    public CompoundTag serializeCaps() {
        CompoundTag tag = new CompoundTag();
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable) {
                tag.m_128365_(key.toString(), serializable.serializeNBT());
            }
        });
        return tag;
    }

    @SuppressWarnings("unchecked")
    public void deserializeCaps(CompoundTag tag) {
        capabilities.forEach((key, provider) -> {
            if (provider instanceof INBTSerializable<?> serializable && tag.m_128423_(key.toString()) != null) {
                ((INBTSerializable<Tag>) serializable).deserializeNBT(tag.m_128423_(key.toString()));
            }
        });
    }
}
