// Stand-in of Minecraft 1.20.1's effects that the mod names (the rest are registered by name only).
package net.minecraft.world.effect;

public final class MobEffects {
    public static final MobEffect f_19614_ = new MobEffect();
    public static final MobEffect f_19615_ = new MobEffect();

    private MobEffects() {}
}
