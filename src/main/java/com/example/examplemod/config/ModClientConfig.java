/*
 * Defines five client-side options in a Forge config spec and copies their values into public
 * static fields that other client code reads directly. The second static block fills those fields
 * with defaults from ModConfigDefaults. onLoad overwrites them once a config event for this spec
 * arrives on the mod bus.
 */
package com.example.examplemod.config;

import com.example.examplemod.PlayerID;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.config.ModConfigEvent;

@Mod.EventBusSubscriber(modid = PlayerID.MOD_ID, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ModClientConfig {
    private static final ForgeConfigSpec.Builder BUILDER = new ForgeConfigSpec.Builder();
    private static final ForgeConfigSpec.IntValue INVENTORY_BUTTON_OFFSET_X;
    private static final ForgeConfigSpec.IntValue INVENTORY_BUTTON_OFFSET_Y;
    private static final ForgeConfigSpec.BooleanValue ID_CARD_PREFER_LEFT;
    private static final ForgeConfigSpec.IntValue ID_CARD_SIDE_MARGIN;
    private static final ForgeConfigSpec.IntValue ID_CARD_DISPLAY_SECONDS;

    public static final ForgeConfigSpec SPEC;

    public static int inventoryButtonOffsetX;
    public static int inventoryButtonOffsetY;
    public static boolean idCardPreferLeftSide;
    public static int idCardSideMargin;
    public static int idCardDisplaySeconds;

    static {
        // Every default given to the builder here must match ModConfigDefaults.applyClient, or the
        // fields change value the first time onLoad runs.
        INVENTORY_BUTTON_OFFSET_X = BUILDER
            .comment("Horizontal offset for SHOW ID / SCORES buttons relative to the left side of the inventory panel.")
            .defineInRange("inventoryButtonOffsetX", 0, -200, 200);

        INVENTORY_BUTTON_OFFSET_Y = BUILDER
            .comment("Vertical offset for SHOW ID / SCORES buttons from the top of the inventory panel (pixels).")
            .defineInRange("inventoryButtonOffsetY", 18, -40, 200);

        ID_CARD_PREFER_LEFT = BUILDER
            .comment("Place the ID card on the left side of the inventory when possible (recommended with JEI).")
            .define("idCardPreferLeftSide", true);

        ID_CARD_SIDE_MARGIN = BUILDER
            .comment("Gap between the inventory panel and the ID card when shown beside it.")
            .defineInRange("idCardSideMargin", 8, 0, 64);

        // The 1 to 60 range keeps idCardDisplayMs between 1000 and 60000.
        ID_CARD_DISPLAY_SECONDS = BUILDER
            .comment("How long the ID card stays visible after showing it.")
            .defineInRange("idCardDisplaySeconds", 5, 1, 60);

        SPEC = BUILDER.build();
    }

    static {
        // This block runs after SPEC is built, since static blocks execute in source order.
        // Without it the fields would stay 0 or false until loading, and idCardDisplayMs would
        // return 0.
        ModConfigDefaults.applyClient();
    }

    private ModClientConfig() {}

    public static long idCardDisplayMs() {
        // The long literal makes the multiplication long, so 5 seconds gives 5000.
        return idCardDisplaySeconds * 1000L;
    }

    @SubscribeEvent
    static void onLoad(ModConfigEvent event) {
        // Config events for any spec reach this handler, so comparing by identity against SPEC
        // filters out the rest.
        if (event.getConfig().getSpec() != SPEC) {
            return;
        }

        inventoryButtonOffsetX = INVENTORY_BUTTON_OFFSET_X.get();
        inventoryButtonOffsetY = INVENTORY_BUTTON_OFFSET_Y.get();
        idCardPreferLeftSide = ID_CARD_PREFER_LEFT.get();
        idCardSideMargin = ID_CARD_SIDE_MARGIN.get();
        idCardDisplaySeconds = ID_CARD_DISPLAY_SECONDS.get();
    }
}
