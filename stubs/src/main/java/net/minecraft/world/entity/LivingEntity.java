// Stand-in of Minecraft 1.20.1's living entity: health, max health, armor, absorption, effects and the hurt animation.
package net.minecraft.world.entity;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    private final Map<MobEffect, MobEffectInstance> effects = new LinkedHashMap<>();
    private double maxHealth = Attributes.f_22276_.getDefaultValue();
    private float health = (float) maxHealth;
    private float absorption;
    private int armor;
    /** Ticks left of the hurt animation; set when damaged, counted down each tick. */
    public int f_20916_;

    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    public float m_21223_() {
        return health;
    }

    public void m_21153_(float health) {
        this.health = Mth.m_14036_(health, 0.0F, m_21233_());
    }

    public float m_21233_() {
        return (float) m_21133_(Attributes.f_22276_);
    }

    public double m_21133_(Attribute attribute) {
        // Only max health is kept; any other attribute gives its default, with no modifiers.
        return attribute == Attributes.f_22276_ ? maxHealth : attribute.getDefaultValue();
    }

    /** In the game: getAttribute(MAX_HEALTH).setBaseValue(value). */
    public void setMaxHealth(double maxHealth) {
        this.maxHealth = maxHealth;
        m_21153_(health);
    }

    public int m_21230_() {
        return armor;
    }

    public void setArmorValue(int armor) {
        this.armor = armor;
    }

    public float m_6103_() {
        return absorption;
    }

    public void m_7911_(float absorption) {
        this.absorption = Math.max(0.0F, absorption);
    }

    public Collection<MobEffectInstance> m_21220_() {
        return effects.values();
    }

    public boolean m_21023_(MobEffect effect) {
        return effects.containsKey(effect);
    }

    public boolean m_7292_(MobEffectInstance instance) {
        // Always replaces and returns true, unlike the game, which merges instances, fires Forge's
        // effect events and can refuse.
        effects.put(instance.m_19544_(), instance);
        return true;
    }

    @Override
    public boolean m_6084_() {
        return super.m_6084_() && health > 0.0F;
    }
}
