/*
 * Holds one player's citizen id string, which is never null, and converts it to and from an NBT
 * tag under a single key.
 */
package com.example.examplemod.capability;

import net.minecraft.nbt.CompoundTag;

public class CitizenId implements ICitizenId {
    
    private static final String NBT_KEY = "CitizenId";
    
    private String citizenId = "";
    
    @Override
    public String getCitizenId() {
        return this.citizenId;
    }
    
    @Override
    public void setCitizenId(String citizenId) {
        // Null is stored as an empty string, and hasCitizenId treats an empty string as having no
        // id.
        this.citizenId = citizenId != null ? citizenId : "";
    }
    
    @Override
    public boolean hasCitizenId() {
        return this.citizenId != null && !this.citizenId.isEmpty();
    }
    
    @Override
    public CompoundTag serializeNBT() {
        CompoundTag tag = new CompoundTag();
        tag.m_128359_(NBT_KEY, this.citizenId);
        return tag;
    }
    
    @Override
    public void deserializeNBT(CompoundTag tag) {
        // A tag that fails the key check resets the id to empty instead of keeping the old value.
        this.citizenId = tag.m_128441_(NBT_KEY) ? tag.m_128461_(NBT_KEY) : "";
    }
}
