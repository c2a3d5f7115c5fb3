// Stand-in of Minecraft 1.20.1's attributes: max health.
package net.minecraft.world.entity.ai.attributes;

public final class Attributes {
    public static final Attribute f_22276_ = new Attribute("attribute.name.generic.max_health", 20.0D);

    private Attributes() {}
}
