// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.DimensionDataStorage;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;

/** Block states by position (air where nothing is set), the entities added, the saved data. */
public class ServerLevel implements LevelAccessor {
    private final MinecraftServer server;
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final List<Entity> entities = new ArrayList<>();
    private final DimensionDataStorage dataStorage;

    public ServerLevel(MinecraftServer server, File dataFolder) {
        this.server = server;
        this.dataStorage = new DimensionDataStorage(dataFolder);
    }

    public MinecraftServer m_7654_() {
        return server;
    }

    public DimensionDataStorage m_8895_() {
        return dataStorage;
    }

    public BlockState m_8055_(BlockPos pos) {
        return blocks.getOrDefault(pos, Blocks.AIR.defaultBlockState());
    }

    public void setBlock(BlockPos pos, BlockState state) {
        blocks.put(pos, state);
    }

    public boolean m_7967_(Entity entity) {
        entities.add(entity);
        return true;
    }

    public List<Entity> getEntities() {
        return entities;
    }

    /**
     * The player's packet: BreakEvent first (a cancelled break leaves the block); then the block
     * goes, and with it a block above that needs its support. The server's tasks run after the break.
     */
    public void breakBlock(ServerPlayer player, BlockPos pos) {
        server.handle(() -> {
            if (MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(this, pos, m_8055_(pos), player))) {
                return;
            }
            blocks.remove(pos);
            BlockPos above = pos.m_7918_(0, 1, 0);
            if (m_8055_(above).getBlock().needsSupport()) {
                blocks.remove(above);
            }
        });
    }

    /** The player's packet: the block is set, then EntityPlaceEvent is posted; a cancelled one takes it back. */
    public void placeBlock(ServerPlayer player, BlockPos pos, BlockState state) {
        server.handle(() -> {
            setBlock(pos, state);
            if (MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(player, this, pos, state))) {
                blocks.remove(pos);
            }
        });
    }
}
