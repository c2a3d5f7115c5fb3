/*
 * Exercises the client screens opened from the inventory's SHOW ID and SCORES buttons. It covers
 * the citizen ID card and who receives it, the ranked scoreboard with its scrolling and closing,
 * clearing of client state on leaving or at the title screen, and hiding of the crosshair. Buttons
 * are found by label and clicked at their centres, and client-side managers are read through
 * onServer.
 */
package com.example.examplemod;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.example.examplemod.client.BountyHudManager;
import com.example.examplemod.client.CitizenIdCardManager;
import com.example.examplemod.client.ClientCitizenData;
import com.example.examplemod.client.ScoreboardManager;
import com.example.examplemod.scoreboard.ScoreboardEntry;

import java.util.List;
import java.util.UUID;

import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.RenderGuiOverlayEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.SubscribeEvent;

import org.junit.jupiter.api.Test;

class ClientScreensTest extends GameTest {
    /** Counts the frames whose crosshair nobody cancelled. */
    static final class CrosshairProbe {
        /**
         * Static and never reset, so callers compare it before and after a frame rather than
         * against a fixed count.
         */
        static int drawn;

        @SubscribeEvent
        static void onCrosshair(RenderGuiOverlayEvent.Pre event) {
            // Runs for each uncancelled Pre overlay event, since SubscribeEvent skips cancelled
            // events by default.
            drawn++;
        }
    }

    void clickButton(String label) {
        // Takes the first widget whose message text equals the label; orElseThrow fails the test
        // when none does.
        AbstractWidget button = client.f_91080_.widgets().stream()
                .filter(widget -> widget.m_6035_().getString().equals(label)).findFirst().orElseThrow();
        client.click(button.m_252754_() + button.f_93618_ / 2.0, button.m_252907_() + button.f_93619_ / 2.0);
    }

    CitizenIdCardManager.CitizenIdCard card() {
        return onServer(CitizenIdCardManager::getActiveCard);
    }

    int scrollOffset() {
        return onServer(() -> ScoreboardManager.getActive().scrollOffset());
    }

    boolean crosshairDrawn() {
        int before = CrosshairProbe.drawn;
        client.renderFrame();
        return CrosshairProbe.drawn > before;
    }

    @Test
    void showIdPutsTheCardOnScreenAndSendsItToPlayersInRange() throws Exception {
        start(NO_RANDOM_BOUNTY, "idCardDisplaySeconds = 1", "idCardPreferLeftSide = false");
        ServerPlayer alice = server.join("Alice");
        server.join("Bob");
        server.join("Carol");
        // Bob is five blocks away and Carol seven; the card reaches Bob but not Carol, so the send
        // range lies between the two.
        server.teleport("Bob", 5, 64, 0);
        server.teleport("Carol", 7, 64, 0);
        client.openInventory();
        // Opening the recipe book moves the inventory panel, which the card's placement has to
        // allow for.
        clickButton("Recipe Book");
        clickButton("SHOW ID");
        assertEquals("Alice", card().data().playerName());
        assertEquals(citizenId(alice), card().data().citizenId());
        assertTrue(printed("[network] to Bob: DisplayCitizenIdCardPacket[playerId=" + alice.m_20148_() + ", playerName=Alice"));
        assertFalse(printed("[network] to Carol: DisplayCitizenIdCardPacket"));
        pause(0.3);
        assertEquals(0xFFC6C6C6, client.renderFrame().getRGB(840, 360), "the card keeps clear of the panel moved by the recipe book");
    }

    @Test
    void scoresShowsTheRankedTable() throws Exception {
        start(NO_RANDOM_BOUNTY);
        for (String name : List.of("alice", "Bob", "carl", "Dave")) {
            server.join(name);
        }
        server.command(null, "/biotrace scoreboard give carl 5");
        server.leave("Dave");
        client.openInventory();
        clickButton("SCORES");
        assertNull(client.f_91080_, "the inventory closes");
        List<ScoreboardEntry> entries = onServer(() -> ScoreboardManager.getActive().entries());
        // carl leads with 5; the tied players follow in the order alice, Bob, Dave, and Dave is
        // still listed although he left.
        assertEquals(List.of("carl", "alice", "Bob", "Dave"), entries.stream().map(ScoreboardEntry::playerName).toList());
        assertEquals(List.of(1, 2, 3, 4), entries.stream().map(ScoreboardEntry::rank).toList());
        assertEquals(List.of(true, true, true, false), entries.stream().map(ScoreboardEntry::online).toList());
        assertEquals(5, entries.get(0).score());
    }

    @Test
    void theScoreboardScrollsWithinItsRowsAndClosesOnEscapeOrTheInventory() throws Exception {
        start(NO_RANDOM_BOUNTY);
        // VISIBLE_ROWS + 2 players leave two rows hidden, so the scroll offset ranges from 0 to 2.
        for (int i = 0; i < ScoreboardManager.VISIBLE_ROWS + 2; i++) {
            server.join("Player" + i);
        }
        client.openInventory();
        clickButton("SCORES");
        // Up at the top stays at 0, and three downs stop at the maximum of 2.
        client.key("up");
        assertEquals(0, scrollOffset());
        for (int i = 0; i < 3; i++) {
            client.key("down");
        }
        assertEquals(2, scrollOffset());
        // A positive scroll moves up one row, from 2 to 1.
        client.scroll(1);
        assertEquals(1, scrollOffset());
        // Page down from 1 clamps to 2, and page up from 2 clamps to 0.
        client.key("pagedown");
        assertEquals(2, scrollOffset());
        client.key("pageup");
        assertEquals(0, scrollOffset());
        client.key("escape");
        assertFalse(onServer(ScoreboardManager::isOpen));

        client.openInventory();
        clickButton("SCORES");
        pause(0.3);
        assertEquals(0xFF7FA1C9, client.renderFrame().getRGB(265, 117), "the border's corner is rounded like the panel");
        client.click(237, 235);
        assertEquals(0, scrollOffset(), "a click on a row does not scroll");
        client.click(497, 279);
        assertEquals(2, scrollOffset(), "a click low on the scrollbar scrolls down");
        client.click(497, 67);
        assertFalse(onServer(ScoreboardManager::isOpen), "the X closes it");
        client.openInventory();
        clickButton("SCORES");
        client.openInventory();
        assertFalse(onServer(ScoreboardManager::isOpen), "opening the inventory closes it");
    }

    @Test
    void leavingAndTheTitleScreenClearTheScoreboardTheHudAndTheIds() throws Exception {
        start(NO_RANDOM_BOUNTY);
        UUID alice = server.join("Alice").m_20148_();
        server.join("Bob");
        server.command(null, "/biotrace bounty create Bob");
        // Runs the same checks twice, clearing first by Alice leaving and then by opening the
        // title screen.
        for (Runnable clear : List.<Runnable>of(() -> server.leave("Alice"), client::openTitleScreen)) {
            // After the leave in the first pass, Alice joins again before the title-screen pass.
            if (client.f_91074_ == null) {
                server.join("Alice");
            }
            client.openInventory();
            clickButton("SCORES");
            assertTrue(onServer(ScoreboardManager::isOpen));
            assertTrue(onServer(() -> BountyHudManager.getActive() != null));
            assertFalse(onServer(() -> ClientCitizenData.getCitizenId(alice)).isEmpty());
            clear.run();
            assertFalse(onServer(ScoreboardManager::isOpen));
            assertNull(onServer(BountyHudManager::getActive));
            assertTrue(onServer(() -> ClientCitizenData.getCitizenId(alice)).isEmpty());
        }
    }

    @Test
    void theCardOrScoreboardHideTheCrosshairAndTheCardCarriesAtMostEightEffectsForItsSeconds() throws Exception {
        start(NO_RANDOM_BOUNTY, "idCardDisplaySeconds = 1");
        server.join("Alice");
        // Ten effects are applied so that the card has more than its limit of eight.
        for (String effect : List.of("speed", "haste", "strength", "regeneration", "resistance", "fire_resistance",
                "water_breathing", "invisibility", "night_vision", "luck")) {
            server.effect("Alice", "minecraft:" + effect, 0);
        }
        MinecraftForge.EVENT_BUS.register(CrosshairProbe.class);
        assertTrue(crosshairDrawn());
        client.openInventory();
        clickButton("SHOW ID");
        // Closing the screen leaves the card showing, so the crosshair check sees the card alone.
        client.closeScreen();
        assertEquals(8, card().data().effects().size());
        assertFalse(crosshairDrawn());
        // 1.1 seconds outlasts the one-second display, so the card is gone.
        pause(1.1);
        assertNull(card());
        assertTrue(crosshairDrawn());

        client.openInventory();
        clickButton("SCORES");
        assertFalse(crosshairDrawn());
        client.key("escape");
        assertTrue(crosshairDrawn());
    }
}
