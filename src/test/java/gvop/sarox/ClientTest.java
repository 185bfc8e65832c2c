/*
 * Client-side tests that drive the RPG menu through simulated keys, clicks and renders against a
 * Game's server and client. Stats are changed on the server through Game.stats, and the client
 * only shows new values after syncToClient, which is why several tests call it before clicking.
 * Each test closes its Game, which stops the server on its own fresh world.
 */
package gvop.sarox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gvop.sarox.changeable.RpgMenuScreen;
import gvop.sarox.done.CuriosSlotSelectionScreen;

import java.util.List;

import net.minecraft.Util;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.server.level.ServerPlayer;

import org.junit.jupiter.api.Test;

import top.theillusivec4.curios.api.CuriosApi;
import top.theillusivec4.curios.client.gui.CuriosScreenV2;

class ClientTest {
    private static final int KEY_G = 71;
    private static final int KEY_ESCAPE = 256;

    /**
     * Renders once to find where the text is drawn, then renders again with the mouse one pixel
     * past that point and returns the tooltip shown there.
     */
    private static List<String> hover(Game game, String text) {
        int[] at = game.mc.render(0, 0).positionOf(text);
        return game.mc.render(at[0] + 1, at[1] + 1).tooltip;
    }

    /**
     * Slot count of one curio type, or 0 when the player has no curios handler or no handler for
     * that type.
     */
    private static int slots(ServerPlayer player, String type) {
        return CuriosApi.getCuriosHelper().getCuriosHandler(player)
                .map(handler -> handler.getStacksHandler(type).map(h -> h.getSlots()).orElse(0)).orElse(0);
    }

    @Test
    void keyGOpensTheMenuWithNameLevelPointsAndTooltips() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            // The menu reads the client's copy of the stats, so without this sync it would still
            // show 0 points.
            Game.stats(steve).addPoints(3);
            Game.stats(steve).syncToClient(steve);
            game.mc.pressKey(KEY_G);
            GuiGraphics menu = game.mc.render(0, 0);
            assertInstanceOf(RpgMenuScreen.class, game.mc.screen);
            assertTrue(menu.strings.containsAll(List.of("Steve", "Level: 0", "Points: 3")));
            // Level 0 values: strength -5, max health 6, armor 0 and max mana 60. The second
            // tooltip gives the marks of 250 kills, 993 blocks and 7 advancements.
            assertEquals(List.of("Current stats:", "Strength (also spells): -5.0", "Max Health: 6.0", "Armor: 0.0",
                    "Max Mana: 60"), hover(game, "Level: 0"));
            assertEquals(List.of("Points come from:", "Mobs killed: 0 / 250", "Blocks broken: 0 / 993",
                    "Advancements: 0 / 7"), hover(game, "Points: 3"));
        }
    }

    @Test
    void theIconOnTheInventoryAndCuriosScreensOpensTheMenu() throws Exception {
        try (Game game = new Game()) {
            game.server.login("Steve");
            for (AbstractContainerScreen screen : List.of(new InventoryScreen(game.mc.f_91074_),
                    new CuriosScreenV2(game.mc.f_91074_))) {
                game.mc.m_91152_(screen);
                assertEquals(1, game.mc.render(0, 0).textures.size());
                // (50, 10) from the GUI corner misses the icon and leaves the screen as it was;
                // (68, 15) hits it and opens the menu, on both the vanilla and the Curios
                // inventory screen.
                game.mc.click(screen.getGuiLeft() + 50, screen.getGuiTop() + 10);
                assertEquals(screen, game.mc.screen);
                game.mc.click(screen.getGuiLeft() + 68, screen.getGuiTop() + 15);
                assertInstanceOf(RpgMenuScreen.class, game.mc.screen);
            }
        }
    }

    @Test
    void levelUpSpendsAPointOnTheServerOnlyWhenTheClientSeesOne() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            game.mc.pressKey(KEY_G);
            // The point exists only on the server, so the client still shows 0 and the click
            // changes nothing.
            Game.stats(steve).addPoints(1);
            game.mc.clickWidget("Level Up");
            assertEquals(0, Game.stats(steve).getLevel());

            // After the sync and the server's queued tasks the client sees the point, so the click
            // spends it: level 1, points 0.
            Game.stats(steve).syncToClient(steve);
            game.server.runTasks();
            game.mc.clickWidget("Level Up");
            assertEquals(1, Game.stats(steve).getLevel());
            assertTrue(game.mc.render(0, 0).strings.containsAll(List.of("Level: 1", "Points: 0")));
        }
    }

    @Test
    void thirtyOneExperienceLevelsBuyAPoint() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            game.mc.pressKey(KEY_G);
            // 30 levels fall one short of the 31 a point costs, so nothing is bought; with 33
            // levels the click buys one point and leaves 33 - 31 = 2.
            steve.m_6749_(30);
            game.mc.clickWidget("⚗");
            assertEquals(0, Game.stats(steve).getPoints());
            steve.m_6749_(3);
            game.mc.clickWidget("⚗");
            assertEquals(1, Game.stats(steve).getPoints());
            assertEquals(2, steve.f_36078_);
        }
    }

    @Test
    void curioSlotsCostTwoPointsAndEscapeReturnsToTheMenu() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            game.mc.pressKey(KEY_G);
            game.mc.clickWidget("✦");
            assertInstanceOf(CuriosSlotSelectionScreen.class, game.mc.screen);
            assertTrue(game.mc.render(0, 0).strings.containsAll(List.of("Ring", "Necklace", "Belt", "Charm")));

            // With only 1 point the Ring click buys nothing, so 2 is the ring count before any
            // purchase.
            Game.stats(steve).addPoints(1);
            Game.stats(steve).syncToClient(steve);
            game.mc.clickWidget("Ring");
            assertEquals(2, slots(steve, "ring"));

            Game.stats(steve).addPoints(2);
            Game.stats(steve).syncToClient(steve);
            // With 3 points the Charm click leaves charm at 0 and spends nothing. Ring then costs
            // 2, which raises ring to 3 and leaves 1 point.
            game.mc.clickWidget("Charm");
            game.mc.clickWidget("Ring");
            assertEquals(3, slots(steve, "ring"));
            assertEquals(0, slots(steve, "charm"));
            assertEquals(1, Game.stats(steve).getPoints());

            // The first Escape goes back from the slot screen to the menu, and the second closes
            // it.
            game.mc.pressKey(KEY_ESCAPE);
            assertInstanceOf(RpgMenuScreen.class, game.mc.screen);
            game.mc.pressKey(KEY_ESCAPE);
            assertNull(game.mc.screen);
        }
    }

    @Test
    void theHeartHandsTheSupportAddressToTheOpener() throws Exception {
        try (Game game = new Game()) {
            game.server.login("Steve");
            game.mc.pressKey(KEY_G);
            game.mc.clickWidget("♥");
            // OPENED keeps every opened address, so the last entry is the one the heart just
            // handed over.
            assertEquals("https://support.example/creator", Util.OS.OPENED.get(Util.OS.OPENED.size() - 1));
        }
    }
}
