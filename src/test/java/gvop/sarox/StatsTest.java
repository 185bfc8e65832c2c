/*
 * Checks that PlayerStats outlive logout, restart, death, respawn and cloning, and that they reach
 * disk. Saved values are read back from sarox_stats.dat in the world folder, one compound per
 * player name, while live values come from Game.stats. A restart brings the server back on the
 * same file, whereas a second Game begins with 0 points.
 */
package gvop.sarox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import gvop.sarox.done.PlayerStatsStorage;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtIo;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

import org.junit.jupiter.api.Test;

class StatsTest {
    /**
     * The stats file is resolved inside the directory the server returns for
     * LevelResource.f_78176_.
     */
    private static Path statsFile(Game game) {
        return game.server.m_129843_(LevelResource.f_78176_).resolve("sarox_stats.dat");
    }

    private static CompoundTag saved(Game game, String name) throws Exception {
        // Reads the whole file and picks the compound saved under the player's name, so each check
        // sees what is on disk and not in memory.
        return NbtIo.m_128937_(statsFile(game).toFile()).m_128469_(name);
    }

    @Test
    void statsSurviveLogoutAndServerStopAndComeBackOnLogin() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            Game.stats(steve).addPoints(3);
            Game.stats(steve).addAdvancement("minecraft:story/mine_stone");
            game.server.logout(steve);
            // Logout alone must have written the 3 points to the file.
            assertEquals(3, saved(game, "Steve").m_128451_("points"));

            game.restart();
            steve = game.server.login("Steve");
            assertEquals(3, Game.stats(steve).getPoints());
            assertTrue(Game.stats(steve).hasAdvancement("minecraft:story/mine_stone"));
            // The reloaded stats must also be seen through game.mc.f_91074_.
            assertEquals(3, Game.stats(game.mc.f_91074_).getPoints());
        }
    }

    @Test
    void aStoredEntryThatCouldNotBeReadAtLoginIsKept() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            Game.stats(steve).addPoints(3);
            game.server.logout(steve);
            // Clearing the cache forces the next login to read the file, which by then holds a
            // single byte instead of the saved data.
            PlayerStatsStorage.clearCache();
            Path file = statsFile(game);
            byte[] stored = Files.readAllBytes(file);
            Files.write(file, new byte[] {1});
            steve = game.server.login("Steve");
            // The unreadable entry gives Steve fresh stats with 0 points.
            assertEquals(0, Game.stats(steve).getPoints());

            Files.write(file, stored);
            game.restart();
            // The good bytes are back before the restart, and the entry still holds 3, so the
            // 0-point stats loaded from the broken file did not overwrite it.
            assertEquals(3, saved(game, "Steve").m_128451_("points"));
            assertEquals(3, Game.stats(game.server.login("Steve")).getPoints());
        }
    }

    @Test
    void statsSurviveDeathAndRespawnWithTheRespawnEffect() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            Game.stats(steve).addPoints(2);
            // The m_6469_ call with 1000 from a mob source is expected to kill Steve, and his 2
            // points must be saved right then, before any respawn.
            steve.m_6469_(new DamageSource(new Mob(game.server.overworld()), null), 1000);
            assertEquals(2, saved(game, "Steve").m_128451_("points"));

            ServerPlayer respawned = game.server.respawn(steve);
            assertEquals(2, Game.stats(respawned).getPoints());
            // The respawned player keeps the 2 points and must carry the MobEffects.f_19601_
            // effect.
            assertTrue(respawned.hasEffect(MobEffects.f_19601_));
            assertEquals(2, Game.stats(game.mc.f_91074_).getPoints());

            Game.stats(respawned).addPoints(1);
            ServerPlayer backFromTheEnd = game.server.respawn(respawned, true);
            // The respawn with true keeps the point added after the first respawn: 2 + 1 = 3.
            assertEquals(3, Game.stats(backFromTheEnd).getPoints());
        }
    }

    @Test
    void anotherWorldOpenedAfterAStopStartsWithItsOwnStats() throws Exception {
        try (Game game = new Game()) {
            Game.stats(game.server.login("Steve")).addPoints(3);
        }
        // The second Game is separate from the first, so the 3 points Steve earned there are not
        // loaded.
        try (Game game = new Game()) {
            assertEquals(0, Game.stats(game.server.login("Steve")).getPoints());
        }
    }

    @Test
    void cloneCarriesTheStatsAndStoppingSavesEveryPlayerOnline() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            ServerPlayer alex = game.server.login("Alex");
            Game.stats(steve).addPoints(4);
            Game.stats(alex).addPoints(5);
            ServerPlayer clone = new ServerPlayer(game.server, "Steve");
            MinecraftForge.EVENT_BUS.post(new PlayerEvent.Clone(clone, steve, false));
            // The Clone event copies Steve's 4 points onto the new ServerPlayer.
            assertEquals(4, Game.stats(clone).getPoints());

            MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(game.server));
            // Posting ServerStoppingEvent by hand saves every online player: Steve with 4 points
            // and Alex with 5.
            assertEquals(4, saved(game, "Steve").m_128451_("points"));
            assertEquals(5, saved(game, "Alex").m_128451_("points"));
        }
    }
}
