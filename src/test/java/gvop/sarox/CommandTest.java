/*
 * Server-side tests of the /sarox command, the spell damage handler and the login and level-up
 * rewards. Commands run through the server's dispatcher from console or player sources, and their
 * feedback is read back as plain strings. Stats are read through Game.stats on both the server
 * player and the client's copy. One test restarts the Game on the same world to check that levels
 * persist.
 */
package gvop.sarox;

import static org.junit.jupiter.api.Assertions.assertEquals;

import io.redspace.ironsspellbooks.api.events.SpellDamageEvent;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.item.Scroll;

import java.util.Collections;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraftforge.common.MinecraftForge;

import org.junit.jupiter.api.Test;

class CommandTest {
    private static List<String> text(List<Component> lines) {
        return lines.stream().map(Component::getString).toList();
    }

    @Test
    void saroxCommandChangesPointsAndLevelsWithDice() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            CommandSourceStack console = game.server.createCommandSourceStack();
            // This gives 5 - 2 = 3 points and 2 - 1 = 1 level. Each added level gives a die, so
            // with the starting die there are 1 + 2 = 3, and removing a level takes none back. Max
            // health 7 is the base 6 plus the one level.
            game.server.runCommand(console, "/sarox add points 5 Steve");
            game.server.runCommand(console, "/sarox del points 2 Steve");
            game.server.runCommand(console, "/sarox add levels 2 Steve");
            game.server.runCommand(console, "/sarox del levels 1 Steve");
            assertEquals(List.of("Added 5 points to Steve", "Removed 2 points from Steve", "Added 2 levels to Steve",
                    "Removed 1 levels from Steve"), text(console.successes));
            assertEquals(3, Game.stats(steve).getPoints());
            assertEquals(1, Game.stats(steve).getLevel());
            assertEquals(7.0, Game.stats(steve).getMaxHealth());
            assertEquals(3, Game.dice(steve));
            // The client's copy shows level 1 with no explicit sync, so the command itself updates
            // the client.
            assertEquals(1, Game.stats(game.mc.f_91074_).getLevel());
            // After the restart the same name logs in with the level read back from the world
            // folder.
            game.restart();
            assertEquals(1, Game.stats(game.server.login("Steve")).getLevel());
        }
    }

    @Test
    void badTypePlayerAmountOrPermissionIsRefused() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            CommandSourceStack console = game.server.createCommandSourceStack();
            // Three refusals in order: an unknown type, a player who is not online and an amount
            // below the minimum of 1.
            game.server.runCommand(console, "/sarox add gold 5 Steve");
            game.server.runCommand(console, "/sarox add points 5 Alex");
            game.server.runCommand(console, "/sarox add points 0 Steve");
            assertEquals(List.of("Unknown type: use points or levels", "Player not found",
                    "Integer must not be less than 1, found 0"), text(console.failures));
            // Suggestions after 'add ' list only the two types.
            assertEquals(List.of("points", "levels"), game.server.getCommands().suggest(console, "/sarox add "));

            CommandSourceStack asSteve = steve.createCommandSourceStack();
            // Without op, Steve's own command fails once; after op the same command adds 5 points.
            game.server.runCommand(asSteve, "/sarox add points 5 Steve");
            assertEquals(1, asSteve.failures.size());
            game.server.op("Steve");
            game.server.runCommand(steve.createCommandSourceStack(), "/sarox add points 5 Steve");
            assertEquals(5, Game.stats(steve).getPoints());
        }
    }

    @Test
    void spellDamageFromAPlayerIsFiveLessPlusTwiceTheMagicDamageAndTheScrollTooltipSaysSo() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            Mob zombie = new Mob(game.server.overworld());
            SpellDamageEvent byPlayer = new SpellDamageEvent(zombie, 20, new SpellDamageSource(steve, steve));
            SpellDamageEvent byMob = new SpellDamageEvent(steve, 20, new SpellDamageSource(zombie, zombie));
            MinecraftForge.EVENT_BUS.post(byPlayer);
            MinecraftForge.EVENT_BUS.post(byMob);
            // A player's spell loses 5, so 20 becomes 15, while a mob's spell keeps its 20.
            assertEquals(15f, byPlayer.getAmount());
            assertEquals(20f, byMob.getAmount());
            // At level 10 the same 20-damage spell deals 18, which is 3 more than at level 0.
            Game.stats(steve).addLevels(10);
            SpellDamageEvent withMagic = new SpellDamageEvent(zombie, 20, new SpellDamageSource(steve, steve));
            MinecraftForge.EVENT_BUS.post(withMagic);
            assertEquals(18f, withMagic.getAmount(), 1e-4);

            // The scroll tooltip uses the viewer's stats: the client player at level 10 sees the
            // 12.5 base as 10.5, the same 2 less as 20 against 18, and no player sees 12.5
            // unchanged.
            Game.stats(game.mc.f_91074_).addLevels(10);
            ItemStack scroll = new ItemStack(new Scroll(12.5), 1);
            assertEquals(List.of("Scroll", " Damage: 10.5"), text(scroll.m_41651_(game.mc.f_91074_, TooltipFlag.NORMAL)));
            assertEquals(List.of("Scroll", " Damage: 12.5"), text(scroll.m_41651_(null, TooltipFlag.NORMAL)));
        }
    }

    @Test
    void aFreshPlayerGetsSixtyManaAndOneStartingDieOnce() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            // A first login gives one die and 60 base max mana. After a logout the same name logs
            // in with no die, so the starting die is given only once.
            assertEquals(1, Game.dice(steve));
            assertEquals(60.0, steve.m_21051_(net.minecraftforge.registries.ForgeRegistries.ATTRIBUTES.getValue(
                    new ResourceLocation("irons_spellbooks", "max_mana"))).m_22115_());
            game.server.logout(steve);
            assertEquals(0, Game.dice(game.server.login("Steve")));
        }
    }

    @Test
    void aLevelUpGivesADieThatIsDroppedWhenTheInventoryIsFull() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            Game.stats(steve).addPoints(2);
            // Two points give two level ups at one point each; the first brings the dice to 1 + 1
            // = 2.
            Game.stats(steve).levelUp(steve);
            assertEquals(2, Game.dice(steve));

            Item stone = new Item(new ResourceLocation("stone"));
            // Every inventory slot holds 64 stone, so the die from the second level up cannot be
            // stored and shows up as an item entity in the level.
            Collections.fill(steve.m_150109_().getItems(), new ItemStack(stone, 64));
            Game.stats(steve).levelUp(steve);
            // Exactly one item entity is expected: a single die.
            assertEquals(List.of("1 enigmaticdice:enigmatic_die"), game.server.overworld().getEntities().stream()
                    .filter(e -> e instanceof ItemEntity).map(e -> ((ItemEntity) e).getItem().toString()).toList());
        }
    }
}
