/*
 * Holds an effect's id string and amplifier as one element of the card packet's effect list.
 */
package com.example.examplemod.network;

public record EffectSnapshot(String id, int amplifier) {
}
