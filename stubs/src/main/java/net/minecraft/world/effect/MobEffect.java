// Stand-in of Minecraft 1.20.1's mob effect; registered by name in ForgeRegistries.MOB_EFFECTS.
package net.minecraft.world.effect;

public class MobEffect {
}
