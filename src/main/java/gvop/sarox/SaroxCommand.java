/*
 * Registers an operator-only "sarox" command with add and del branches that change a target
 * player's points or levels, then push the result to the client and save it. Each branch takes a
 * type word, a positive amount and a player, and ends in executeModify with a flag that says
 * whether to add or subtract. executeModify reads the stats, applies the change and reports it,
 * then syncs before saving. An unknown type or any exception ends it early with an error message
 * and a result of 0.
 */
package gvop.sarox;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.arguments.IntegerArgumentType;
import com.mojang.brigadier.arguments.StringArgumentType;
import com.mojang.brigadier.context.CommandContext;

import gvop.sarox.changeable.ModIntegration;
import gvop.sarox.changeable.PlayerStats;
import gvop.sarox.done.PlayerStatsStorage;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.commands.arguments.EntityArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModList;

public class SaroxCommand {

    public static void register(CommandDispatcher<CommandSourceStack> dispatcher) {
        // Both branches are built the same way and differ only in the boolean passed to
        // executeModify, so a new type has to be handled there rather than here.
        dispatcher.register(Commands.m_82127_("sarox")
                .requires(source -> source.m_6761_(2)) // OP Level 2

                // /sarox add (points/levels) (Zahl) (Spieler - VALIDIERT echte Spieler)
                .then(Commands.m_82127_("add")
                        .then(Commands.m_82129_("type", StringArgumentType.word())
                                .suggests((ctx, builder) -> {
                                    // The suggestions only help with tab completion. The word
                                    // argument still accepts any text, so the type is checked
                                    // later in executeModify.
                                    builder.suggest("points");
                                    builder.suggest("levels");
                                    return builder.buildFuture();
                                })
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .executes(context -> executeModify(context, true))))))

                // /sarox del (points/levels) (Zahl) (Spieler - VALIDIERT echte Spieler)
                .then(Commands.m_82127_("del")
                        .then(Commands.m_82129_("type", StringArgumentType.word())
                                .suggests((ctx, builder) -> {
                                    builder.suggest("points");
                                    builder.suggest("levels");
                                    return builder.buildFuture();
                                })
                                .then(Commands.m_82129_("amount", IntegerArgumentType.integer(1))
                                        .then(Commands.m_82129_("player", EntityArgument.m_91466_())
                                                .executes(context -> executeModify(context, false)))))));
    }

    /**
     * Returns 1 when the change was applied, synced and saved, and 0 otherwise; this is the
     * command's result value.
     */
    private static int executeModify(CommandContext<CommandSourceStack> context, boolean isAdd) {
        try {
            // Das Spieler-Argument validiert automatisch, dass es ein echter Spieler
            // ist
            ServerPlayer targetPlayer = EntityArgument.m_91474_(context, "player");
            String type = StringArgumentType.getString(context, "type");
            // The argument is declared with a minimum of 1, so amount is always positive and del
            // negates it rather than reading a signed value.
            int amount = IntegerArgumentType.getInteger(context, "amount");

            PlayerStats stats = PlayerStats.getStats(targetPlayer);

            // Matching ignores case, so "Points" or "LEVELS" are accepted too.
            if (type.equalsIgnoreCase("points")) {
                if (isAdd) {
                    stats.addPoints(amount);
                    context.getSource()
                            .m_288197_(() -> Component.m_237110_("commands.sarox.add.points.success",
                                    amount, targetPlayer.m_7755_()), true);
                } else {
                    stats.addPoints(-amount);
                    context.getSource()
                            .m_288197_(() -> Component.m_237110_("commands.sarox.del.points.success",
                                    amount, targetPlayer.m_7755_()), true);
                }
            } else if (type.equalsIgnoreCase("levels")) {
                if (isAdd) {
                    // addLevels() erhöht automatisch alle Stats: 0.3 Strength, 1 Health, 0.5 Armor,
                    // 5 Mana
                    stats.addLevels(amount);

                    // Dice: 1 pro Level
                    if (ModList.get().isLoaded("enigmaticdice")) {
                        // Hands out one die per call, so an amount of 3 makes three separate calls
                        // of one die each; giveEnigmaticDice also checks for the mod itself.
                        for (int i = 0; i < amount; i++) {
                            ModIntegration.giveEnigmaticDice(targetPlayer, 1);
                        }
                    }

                    context.getSource()
                            .m_288197_(() -> Component.m_237110_("commands.sarox.add.levels.success",
                                    amount, targetPlayer.m_7755_()), true);
                } else {
                    // Subtracts the same per-level bonuses that adding grants, but takes back no
                    // dice.
                    stats.addLevels(-amount);
                    context.getSource()
                            .m_288197_(() -> Component.m_237110_("commands.sarox.del.levels.success",
                                    amount, targetPlayer.m_7755_()), true);
                }
            } else {
                // An unknown type returns before the sync and save below, so the stats stay
                // untouched.
                context.getSource().m_81352_(Component.m_237115_("commands.sarox.invalid_type"));
                return 0;
            }

            // Sync & Save
            stats.syncToClient(targetPlayer);
            // Runs after syncToClient, in the same sync-then-save order as
            // PlayerStats.saveAndSync. The stats are keyed by the player's name string.
            PlayerStatsStorage.savePlayerStats(targetPlayer.m_20194_(), targetPlayer.m_7755_().getString(),
                    stats);
            return 1;
        } catch (Exception e) {
            // The catch covers every step above, so a failure while updating, syncing or saving is
            // also reported with the player_not_found message.
            context.getSource().m_81352_(Component.m_237115_("commands.sarox.player_not_found"));
            return 0;
        }
    }
}
