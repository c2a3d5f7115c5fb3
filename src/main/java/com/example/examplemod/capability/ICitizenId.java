/*
 * Contract for a mutable citizen id that can also be saved to and loaded from a CompoundTag.
 */
package com.example.examplemod.capability;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.util.INBTSerializable;

public interface ICitizenId extends INBTSerializable<CompoundTag> {
    
    String getCitizenId();
    
    void setCitizenId(String citizenId);
    
    boolean hasCitizenId();
}
