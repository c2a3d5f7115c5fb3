/*
 * Builds an immutable snapshot of a player for an ID card, pairing a caller-supplied citizen id
 * with values read from the player in component order. The from factory turns the player's effect
 * instances into registry-keyed EffectSnapshot entries, stops at MAX_EFFECTS, and freezes the list
 * with List.copyOf.
 */
package com.example.examplemod.card;

import com.example.examplemod.network.EffectSnapshot;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.ForgeRegistries;

public record PlayerCardData(UUID playerId, String playerName, String citizenId, float health, float maxHealth, int armor, int food, List<EffectSnapshot> effects) {
    private static final int MAX_EFFECTS = 8;

    public static PlayerCardData from(Player player, String citizenId) {
        List<EffectSnapshot> effects = new ArrayList<>();
        for (MobEffectInstance instance : player.m_21220_()) {
            ResourceLocation effectId = ForgeRegistries.MOB_EFFECTS.getKey(instance.m_19544_());
            // Effects with no registry key are skipped and do not count toward the cap.
            if (effectId != null) {
                effects.add(new EffectSnapshot(effectId.toString(), instance.m_19564_()));
            }

            // Checked after adding, so with ten keyed effects the first eight in iteration order
            // are kept.
            if (effects.size() >= MAX_EFFECTS) {
                break;
            }
        }

        return new PlayerCardData(
            player.m_20148_(),
            player.m_7755_().getString(),
            citizenId,
            player.m_21223_(),
            player.m_21233_(),
            player.m_21230_(),
            player.m_36324_().m_38702_(),
            List.copyOf(effects)
        );
    }
}
