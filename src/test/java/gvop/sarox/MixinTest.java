/*
 * Tests of behaviour the mod adds inside vanilla code: attributes that follow the stats on each
 * server tick, adjusted melee, arrow and incoming damage, the attack line in weapon tooltips and
 * the spawner tag. Each test builds its own Game, changes stats directly through Game.stats and
 * reads the vanilla values back.
 */
package gvop.sarox;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.projectile.AbstractArrow;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.BaseSpawner;
import net.minecraftforge.registries.ForgeRegistries;

import org.junit.jupiter.api.Test;

class MixinTest {
    /**
     * Tooltip lines as plain strings for the given player, who may be null.
     */
    private static List<String> tooltip(ItemStack stack, ServerPlayer player) {
        return stack.m_41651_(player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void aTickMakesMaxHealthArmorAndManaFollowTheStats() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            // At level 0 the tick sets max health to 6, brings current health down to 6 and sets
            // armor to 0.
            game.server.tick();
            assertEquals(6.0, steve.m_21051_(Attributes.f_22276_).getValue());
            assertEquals(6.0f, steve.m_21223_());
            assertEquals(0.0, steve.m_21051_(Attributes.f_22284_).getValue());

            // At level 2 the next tick raises max health to 8, armor to 1 and max mana to 70, but
            // current health stays at 6: the maximum rises without healing.
            Game.stats(steve).addLevels(2);
            game.server.tick();
            assertEquals(8.0, steve.m_21051_(Attributes.f_22276_).getValue());
            assertEquals(6.0f, steve.m_21223_());
            assertEquals(1.0, steve.m_21051_(Attributes.f_22284_).getValue());
            assertEquals(70.0, steve.m_21051_(ForgeRegistries.ATTRIBUTES.getValue(
                    new ResourceLocation("irons_spellbooks", "max_mana"))).getValue());
        }
    }

    @Test
    void playerDamageIsFiveLessPlusStrengthAndArrowsFiveLessAgain() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            ServerLevel level = game.server.overworld();
            // At level 10 the zombie's 20 health drops by 10 - 5 + 3 = 8 to 12, the 3 being what
            // ten levels add. The arrow loses 5 more, 10 - 5 - 5 + 3 = 3, leaving 9.
            Game.stats(steve).addLevels(10);
            Mob zombie = new Mob(level);
            zombie.m_6469_(new DamageSource(steve, steve), 10);
            assertEquals(12.0f, zombie.m_21223_(), 1e-4);
            zombie.m_6469_(new DamageSource(new AbstractArrow(level), steve), 10);
            assertEquals(9.0f, zombie.m_21223_(), 1e-4);

            // After the tick Steve's maximum is 6 + 10 = 16, and the zombie's hit of 3 leaves him
            // at 13.
            game.server.tick();
            steve.m_6469_(new DamageSource(zombie, zombie), 3);
            assertEquals(13.0f, steve.m_21223_(), 1e-4);
        }
    }

    @Test
    void weaponTooltipShowsTheAdjustedAttackDamage() throws Exception {
        try (Game game = new Game()) {
            ServerPlayer steve = game.server.login("Steve");
            Game.stats(steve).addLevels(10);
            // A weapon with base attack 6: the fourth tooltip line shows 5 for Steve at level 10
            // and 7 with no player, so his stats take 2 off. A stick has no attack line and keeps
            // its single name line.
            ItemStack sword = new ItemStack(new Item(new ResourceLocation("diamond_sword"), 6), 1);
            assertEquals(" 5 Attack Damage", tooltip(sword, steve).get(3));

            ItemStack stick = new ItemStack(new Item(new ResourceLocation("stick")), 1);
            assertEquals(List.of("Stick"), tooltip(stick, steve));
            assertEquals(" 7 Attack Damage", tooltip(sword, null).get(3));
        }
    }

    @Test
    void onlyMobsFromASpawnerAreTagged() throws Exception {
        try (Game game = new Game()) {
            ServerLevel level = game.server.overworld();
            // A spawner's mob carries FromSpawner in its persistent data; a mob added to the level
            // directly does not.
            assertTrue(new BaseSpawner().spawn(level).getPersistentData().m_128471_("FromSpawner"));
            Mob wild = new Mob(level);
            level.m_7967_(wild);
            assertFalse(wild.getPersistentData().m_128471_("FromSpawner"));
        }
    }
}
