/*
 * Drives the loaded mods through one scripted session and prints one line per step, so the output
 * reads top to bottom as a record of what the mod did. It wipes the world folder named by the
 * first argument and loads the mods for the client side. It then logs a player in on a server with
 * a client attached and runs commands, key presses, clicks, hits, kills, block breaks, awards, a
 * death, a save and a restart against that one world. Every step reads stats through the same
 * helper, so the server's and the client's copies can be compared line by line. The restart reuses
 * the folder, so the last step shows what the first server saved.
 */
package example;

import gvop.sarox.changeable.PlayerStats;
import gvop.sarox.done.NetworkHandler;

import io.redspace.ironsspellbooks.api.events.SpellDamageEvent;
import io.redspace.ironsspellbooks.damage.SpellDamageSource;
import io.redspace.ironsspellbooks.item.Scroll;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Comparator;
import java.util.stream.Stream;

import net.minecraft.Util;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.BlockPos;
import net.minecraft.nbt.NbtIo;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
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
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.ModLoader;
import net.minecraftforge.fml.loading.mixin.MixinAgent;
import net.minecraftforge.registries.ForgeRegistries;

/**
 * The game being played, step by step. It does the host's part only (the world, the player's
 * actions, the client's keys and clicks) and prints what the mod made of each step.
 */
public class Play {
    /**
     * Key codes handed to pressKey: pressing KEY_G opens the mod's menu, and KEY_ESCAPE backs out
     * of a screen.
     */
    private static final int KEY_G = 71;
    private static final int KEY_ESCAPE = 256;

    public static void main(String[] args) throws Exception {
        Path world = Path.of(args[0]);
        // Each run starts from an empty world. The walk is sorted in reverse so that a folder's
        // contents come before the folder itself, because File.delete refuses a directory that
        // still has entries.
        if (Files.exists(world)) {
            try (Stream<Path> files = Files.walk(world)) {
                files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
            }
        }
        // Loading must come first, since the next line reads ModList, the mod's packet channel and
        // the key mappings.
        ModLoader.load(Dist.CLIENT, "curios", "irons_spellbooks", "enigmaticdice");
        // Reports what loading produced: the loaded mods, how many messages the mod's channel
        // registered, every key mapping name and the failed mixins.
        step("Start", "mods " + ModList.get().getMods() + ", packets " + NetworkHandler.CHANNEL.getMessages().size()
                + ", keys " + KeyMapping.ALL.stream().map(KeyMapping::getName).toList() + ", mixins failed " + MixinAgent.FAILED);

        MinecraftServer server = new MinecraftServer(world);
        // The client is built on this server, so what the server sends reaches mc.f_91074_, which
        // the steps print as what the client sees.
        Minecraft mc = new Minecraft(server);
        ServerPlayer steve = server.login("Steve");
        // After a fresh login, ClientTest and CommandTest expect level 0, one die and 60 max mana,
        // and the client's copy should match the server's.
        step("Steve logs in", stats(steve) + ", dice " + dice(steve) + ", max mana " + mana(steve) + "; client sees "
                + stats(mc.f_91074_));

        CommandSourceStack console = server.createCommandSourceStack();
        // Only the first two console commands are valid, so points go to 5 and level to 2. 'gold'
        // is not a type, Alex is not online and 0 is below the minimum of 1, which are the
        // failures CommandTest checks.
        server.runCommand(console, "/sarox add points 5 Steve");
        server.runCommand(console, "/sarox add levels 2 Steve");
        server.runCommand(console, "/sarox add gold 1 Steve");
        server.runCommand(console, "/sarox del points 1 Alex");
        server.runCommand(console, "/sarox add points 0 Steve");
        // The same kind of command from Steve's own source fails because he is not an operator;
        // CommandTest shows it passing once the server ops him.
        CommandSourceStack asSteve = steve.createCommandSourceStack();
        server.runCommand(asSteve, "/sarox add points 9 Steve");
        // Per CommandTest each added level also gives a die, so dice should read 1 + 2 = 3 here.
        step("Commands", console.successes + " / failures " + console.failures + " / Steve without op: " + asSteve.failures
                + "; '/sarox add ' suggests " + server.getCommands().suggest(console, "/sarox add ") + "; " + stats(steve)
                + ", dice " + dice(steve));

        mc.pressKey(KEY_G);
        // Rendering with the mouse at (0, 0) collects the strings the menu draws.
        GuiGraphics menu = mc.render(0, 0);
        step("Key G", screen(mc) + " shows " + menu.strings);
        // positionOf gives where the text was drawn as {x, y}; rendering again one pixel past that
        // point lands on the label and shows its tooltip, as ClientTest.hover does.
        int[] level = menu.positionOf("Level: 2");
        step("Hover Level", mc.render(level[0] + 1, level[1] + 1).tooltip.toString());
        int[] points = menu.positionOf("Points: 5");
        step("Hover Points", mc.render(points[0] + 1, points[1] + 1).tooltip.toString());

        // The menu already shows 5 points, so the click reaches the server, which spends one point
        // per level up and gives a die: level 3, 4 points and 4 dice.
        mc.clickWidget("Level Up");
        step("Level Up", "server " + stats(steve) + ", dice " + dice(steve) + "; menu shows " + mc.render(0, 0).strings);

        // Attributes follow the stats only on a tick; MixinTest gives level 0 as 6 max health and
        // 60 mana, and level 2 as 8 max health, armor 1 and 70 mana.
        server.tick();
        step("A tick", "max health " + steve.m_21051_(Attributes.f_22276_).getValue() + ", armor "
                + steve.m_21051_(Attributes.f_22284_).getValue() + ", max mana " + mana(steve));

        ServerLevel overworld = server.overworld();
        Mob zombie = new Mob(overworld);
        // A direct hit, then an arrow Steve shot. MixinTest shows that player hits lose 5 and gain
        // a level bonus, and that arrows lose another 5. afterHit is read between the two hits so
        // both drops print.
        zombie.m_6469_(new DamageSource(steve, steve), 10);
        float afterHit = zombie.m_21223_();
        zombie.m_6469_(new DamageSource(new AbstractArrow(overworld), steve), 10);
        step("Steve hits a zombie for 10, then shoots it for 10", "health 20 -> " + afterHit + " -> " + zombie.m_21223_());

        // A weapon with base attack 6; its tooltip shows attack damage adjusted by the viewer's
        // stats, which MixinTest checks as 5 at level 10 against 7 with no player.
        ItemStack sword = new ItemStack(new Item(new ResourceLocation("diamond_sword"), 6), 1);
        step("Sword tooltip", text(sword.m_41651_(steve, TooltipFlag.NORMAL)));

        // The spawner's mob carries the FromSpawner tag. Killing it before the 250 wild kills, the
        // mark the menu tooltip shows, lets the step show that tag next to the counts.
        Mob spawned = new BaseSpawner().spawn(overworld);
        spawned.m_6469_(new DamageSource(steve, steve), 100);
        for (int i = 0; i < 250; i++) {
            new Mob(overworld).m_6469_(new DamageSource(steve, steve), 100);
        }
        step("A spawner mob and 250 zombies killed", "spawner tag " + spawned.getPersistentData() + "; " + stats(steve));

        // 993 is the blocks-broken mark from the tooltip; each stone is set by the world, not
        // placed by Steve, then broken by him.
        for (int x = 0; x < 993; x++) {
            overworld.setBlock(new BlockPos(x, 0, 0), Blocks.STONE.defaultBlockState());
            overworld.breakBlock(steve, new BlockPos(x, 0, 0));
        }
        // Captured before the three special cases below so that the printed line can compare
        // against it.
        String mined = stats(steve);
        // Three breaks of a different kind: the block the step names as cobblestone, a block Steve
        // placed himself, and stone with a torch set on top.
        overworld.setBlock(new BlockPos(0, 5, 0), Blocks.f_50652_.defaultBlockState());
        overworld.breakBlock(steve, new BlockPos(0, 5, 0));
        overworld.placeBlock(steve, new BlockPos(0, 6, 0), Blocks.STONE.defaultBlockState());
        overworld.breakBlock(steve, new BlockPos(0, 6, 0));
        overworld.setBlock(new BlockPos(0, 7, 0), Blocks.STONE.defaultBlockState());
        overworld.setBlock(new BlockPos(0, 8, 0), Blocks.TORCH.defaultBlockState());
        overworld.breakBlock(steve, new BlockPos(0, 7, 0));
        step("993 stone broken", mined + "; then cobblestone, a placed block, stone under a torch: " + stats(steve));

        for (int i = 0; i < 40; i++) {
            server.tick();
        }
        // A recipe unlock and the root come first, then seven story advancements, the '0 / 7'
        // mark, so the step shows whether the first two count.
        steve.award("minecraft:recipes/misc/stick", "minecraft:story/root");
        for (String id : new String[] { "story/mine_stone", "story/upgrade_tools", "story/smelt_iron", "story/obtain_armor",
                "story/lava_bucket", "story/iron_tools", "story/deflect_arrow" }) {
            steve.award("minecraft:" + id);
        }
        step("7 advancements (and a recipe and a root)", stats(steve));

        // ClientTest shows ⚗ turning 31 levels into one point, so 40 levels should give one point
        // and leave level 9.
        steve.m_6749_(40);
        mc.clickWidget("⚗");
        step("⚗ with 40 XP levels", stats(steve) + ", XP level " + steve.f_36078_);

        // ✦ opens the curio slot screen, and Ring there buys a slot for 2 points, as ClientTest
        // checks.
        mc.clickWidget("✦");
        step("✦", screen(mc) + " shows " + mc.render(0, 0).strings);
        mc.clickWidget("Ring");
        step("Buy a ring slot", stats(steve) + ", ring slots " + ringSlots(steve));
        // Escape from the slot screen returns to the menu rather than closing it; ClientTest needs
        // a second Escape to reach no screen.
        mc.pressKey(KEY_ESCAPE);
        step("Escape", screen(mc));

        // ♥ hands an address to Util.OS, which keeps it in OPENED for printing.
        mc.clickWidget("♥");
        step("♥", "opened " + Util.OS.OPENED);

        // Closes the menu so that the inventory screen is set from no screen.
        mc.pressKey(KEY_ESCAPE);
        InventoryScreen inventory = new InventoryScreen(mc.f_91074_);
        mc.m_91152_(inventory);
        step("Inventory", "icon drawn: " + mc.render(0, 0).textures);
        // 60 + 8, 7 + 8 from the GUI corner is the point ClientTest clicks as (68, 15), which
        // opens the menu.
        mc.click(inventory.getGuiLeft() + 60 + 8, inventory.getGuiTop() + 7 + 8);
        step("Click the icon", screen(mc));

        // Posted on the Forge bus so the mod's handler can change the amount; CommandTest shows a
        // player's spell losing 5 at level 0. The scroll tooltip is rendered for the client
        // player, whose stats adjust it.
        SpellDamageEvent spell = new SpellDamageEvent(zombie, 20, new SpellDamageSource(steve, steve));
        MinecraftForge.EVENT_BUS.post(spell);
        step("Steve's spell for 20", "damage " + spell.getAmount() + "; scroll tooltip "
                + text(new ItemStack(new Scroll(12.5), 1).m_41651_(mc.f_91074_, TooltipFlag.NORMAL)));

        // 1000 damage from the zombie kills Steve. respawn returns a new player object, and the
        // step checks that stats carried over, that the instant health effect is present and what
        // the client sees.
        steve.m_6469_(new DamageSource(zombie, zombie), 1000);
        ServerPlayer respawned = server.respawn(steve);
        step("Steve dies and respawns", stats(respawned) + ", instant health " + respawned.hasEffect(
                net.minecraft.world.effect.MobEffects.f_19601_) + "; client sees " + stats(mc.f_91074_));

        server.logout(respawned);
        server.stop();
        // Logout and stop write the stats; the file is then read straight from disk with NbtIo.
        File file = server.m_129843_(LevelResource.f_78176_).resolve("sarox_stats.dat").toFile();
        step("Logout and stop", "sarox_stats.dat holds " + NbtIo.m_128937_(file));

        // A new server on the same folder, with a client built on it as before.
        MinecraftServer again = new MinecraftServer(world);
        new Minecraft(again);
        ServerPlayer back = again.login("Steve");
        overworld = again.overworld();
        // (0, 6, 0) is where Steve placed a block before the restart; setting stone there and
        // breaking it shows whether the break counts after the restart.
        overworld.setBlock(new BlockPos(0, 6, 0), Blocks.STONE.defaultBlockState());
        overworld.breakBlock(back, new BlockPos(0, 6, 0));
        step("Server restarted, Steve back and breaks the block he placed before", stats(back));
        again.stop();
    }

    /**
     * One output line per step, in the form '== what: result'.
     */
    private static void step(String what, String result) {
        System.out.println("== " + what + ": " + result);
    }

    /**
     * Takes any Player, so it serves both the server player and the client's copy; kills, blocks
     * and advancements are the counters that earn points.
     */
    private static String stats(net.minecraft.world.entity.player.Player player) {
        PlayerStats s = PlayerStats.getStats(player);
        return "level " + s.getLevel() + ", points " + s.getPoints() + " (kills " + s.getMobKills() + ", blocks "
                + s.getBlocksBroken() + ", advancements " + s.getAdvancementCount() + ")";
    }

    /**
     * Looks the die up in the Forge item registry, so it only finds it after the mods are loaded.
     */
    private static int dice(ServerPlayer player) {
        Item die = ForgeRegistries.ITEMS.getValue(new ResourceLocation("enigmaticdice", "enigmatic_die"));
        return player.m_150109_().count(die);
    }

    /**
     * Reads the max mana attribute that Iron's Spellbooks registers under
     * irons_spellbooks:max_mana.
     */
    private static double mana(ServerPlayer player) {
        return player.m_21051_(ForgeRegistries.ATTRIBUTES.getValue(new ResourceLocation("irons_spellbooks", "max_mana")))
                .m_22115_();
    }

    /**
     * Ring slots from the Curios handler, or 0 when the player has no handler.
     */
    private static int ringSlots(ServerPlayer player) {
        return top.theillusivec4.curios.api.CuriosApi.getCuriosHelper().getCuriosHandler(player)
                .map(h -> h.getStacksHandler("ring").get().getSlots()).orElse(0);
    }

    /**
     * Simple class name of the open screen, so a step shows which screen a click or key led to.
     */
    private static String screen(Minecraft mc) {
        return mc.screen == null ? "no screen" : mc.screen.getClass().getSimpleName();
    }

    /**
     * Plain strings of tooltip lines, for printing.
     */
    private static String text(java.util.List<Component> lines) {
        return lines.stream().map(Component::getString).toList().toString();
    }

}
