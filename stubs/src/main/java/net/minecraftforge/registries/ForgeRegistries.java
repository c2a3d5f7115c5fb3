// Stand-in of Forge 47's registries: the vanilla mob effects by name.
package net.minecraftforge.registries;

import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffects;

/**
 * Only poison and wither map to vanilla effects here; every other name gets a new blank MobEffect,
 * unlike Forge.
 */
public final class ForgeRegistries {
    public static final IForgeRegistry<MobEffect> MOB_EFFECTS = new IForgeRegistry<>();

    static {
        MOB_EFFECTS.register("poison", MobEffects.f_19614_);
        MOB_EFFECTS.register("wither", MobEffects.f_19615_);
        for (String name : new String[] {"speed", "slowness", "haste", "mining_fatigue", "strength", "instant_health",
                "instant_damage", "jump_boost", "nausea", "regeneration", "resistance", "fire_resistance",
                "water_breathing", "invisibility", "blindness", "night_vision", "hunger", "weakness",
                "health_boost", "absorption", "saturation", "glowing", "levitation", "luck", "unluck",
                "slow_falling", "conduit_power", "dolphins_grace", "bad_omen", "hero_of_the_village", "darkness"}) {
            MOB_EFFECTS.register(name, new MobEffect());
        }
    }

    private ForgeRegistries() {}
}
