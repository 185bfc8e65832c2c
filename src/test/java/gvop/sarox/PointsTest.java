/*
 * Counts how mob kills, broken blocks and advancements turn into points, driving a Game and
 * reading PlayerStats through Game.stats. Each test opens its own Game in try-with-resources, logs
 * in Steve, and acts on the overworld or on Steve himself. One point needs 250 counted kills, 993
 * broken blocks or 7 advancements, and each counter goes back to 0 once it has paid out. Some
 * checks read the same numbers through game.mc.f_91074_ and expect them to match Steve's.
 */
package gvop.sarox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import gvop.sarox.changeable.PlayerStats;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.BaseSpawner;
import net.minecraft.world.level.block.Blocks;

import org.junit.jupiter.api.Test;

class PointsTest {
    @Test
    void twoHundredFiftyMobKillsGiveAPointButSpawnerMobsCountNothing() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            ServerLevel level = game.server.overworld();
            // The spawner mob dies first: had it counted, the 249 kills below would make 250 and
            // the first assert would fail.
            game.kill(steve, new BaseSpawner().spawn(level));
            for (int i = 0; i < 249; i++) {
                game.kill(steve, new Mob(level));
            }
            // This is read through game.mc.f_91074_, so Steve's kill count must show there too.
            assertEquals(249, Game.stats(game.mc.f_91074_).getMobKills());
            assertEquals(0, Game.stats(steve).getPoints());
            // Kill 250 pays one point and resets the count, which is why mob kills read 0 again
            // and not 250.
            game.kill(steve, new Mob(level));
            assertEquals(1, Game.stats(steve).getPoints());
            assertEquals(0, Game.stats(game.mc.f_91074_).getMobKills());
        }
    }

    @Test
    void nineHundredNinetyThreeBrokenBlocksGiveAPoint() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            ServerLevel level = game.server.overworld();
            for (int x = 0; x < 993; x++) {
                // The stone is set by the level rather than placed by Steve, since blocks he
                // places are not counted, as the next test shows.
                level.setBlock(new BlockPos(x, 0, 0), Blocks.STONE.defaultBlockState());
                level.breakBlock(steve, new BlockPos(x, 0, 0));
            }
            assertEquals(1, Game.stats(steve).getPoints());
            // The 993 breaks make exactly one point and leave the counter at 0, not at 993.
            assertEquals(0, Game.stats(steve).getBlocksBroken());
        }
    }

    @Test
    void cobblestoneAndPlacedBlocksDoNotCountButVanishedNeighboursDo() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            ServerLevel level = game.server.overworld();
            level.setBlock(new BlockPos(0, 0, 0), Blocks.f_50652_.defaultBlockState());
            // Breaking the Blocks.f_50652_ block adds nothing to the count.
            level.breakBlock(steve, new BlockPos(0, 0, 0));
            level.placeBlock(steve, new BlockPos(5, 0, 0), Blocks.STONE.defaultBlockState());
            // The block at x = 9 is placed now but is only broken after the restart below.
            level.placeBlock(steve, new BlockPos(9, 0, 0), Blocks.STONE.defaultBlockState());
            // Breaking the stone Steve placed himself at x = 5 also counts nothing, so the total
            // stays 0.
            level.breakBlock(steve, new BlockPos(5, 0, 0));
            assertEquals(0, Game.stats(steve).getBlocksBroken());

            level.setBlock(new BlockPos(20, 0, 0), Blocks.STONE.defaultBlockState());
            level.setBlock(new BlockPos(20, 1, 0), Blocks.TORCH.defaultBlockState());
            // Breaking the stone also removes the torch standing on it, and both count: 0 + 2 = 2.
            level.breakBlock(steve, new BlockPos(20, 0, 0));
            assertEquals(2, Game.stats(steve).getBlocksBroken());

            game.restart();
            steve = game.server.login("Steve");
            // Position 9 still counts as placed by Steve after the restart, even though the level
            // has set new stone there, so the count stays at the 2 carried over.
            game.server.overworld().setBlock(new BlockPos(9, 0, 0), Blocks.STONE.defaultBlockState());
            game.server.overworld().breakBlock(steve, new BlockPos(9, 0, 0));
            assertEquals(2, Game.stats(steve).getBlocksBroken());
        }
    }

    @Test
    void sevenDistinctAdvancementsGiveAPoint() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            // Awards made before these 40 ticks do not count, as the next test shows.
            for (int i = 0; i < 40; i++) {
                game.server.tick();
            }
            for (int i = 0; i < 7; i++) {
                steve.award("minecraft:story/step" + i);
            }
            // Seven different advancements give one point, and the advancement count falls back to
            // 0.
            assertEquals(1, Game.stats(steve).getPoints());
            assertEquals(0, Game.stats(steve).getAdvancementCount());
        }
    }

    @Test
    void repeatsRecipesRootsHoneyEarlyOnesAndASecondInTheSameTickDoNotCount() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            PlayerStats stats = Game.stats(steve);
            // This is awarded before the 40 ticks, so it is not counted.
            steve.award("minecraft:story/too_early");
            for (int i = 0; i < 40; i++) {
                game.server.tick();
            }
            steve.award("minecraft:story/mine_stone");
            steve.award("minecraft:story/mine_stone");
            steve.award("minecraft:recipes/misc/stick");
            steve.award("minecraft:adventure/root");
            steve.award("minecraft:husbandry/safely_harvest_honey");
            // Only the first mine_stone counts: the repeat, the recipe, the adventure root and the
            // honey advancement add nothing.
            assertEquals(1, stats.getAdvancementCount());

            steve.award("minecraft:story/smelt_iron", "minecraft:story/lava_bucket");
            // Two ids in one award call add only one, taking the count from 1 to 2.
            assertEquals(2, stats.getAdvancementCount());
            game.server.tick();
            steve.award("minecraft:story/too_early");
            // After one more tick the same too_early id counts, so its early award was not
            // remembered as already seen.
            assertEquals(3, stats.getAdvancementCount());
        }
    }
}
