/*
 * Keeps a set of block positions for one server level as saved data. get looks the tracker up in
 * the level's saved-data storage under DATA_NAME, building it with load when stored data exists
 * and with the constructor otherwise. m_7176_ writes the set as a PlacedBlocks list of x, y, z int
 * compounds, and load reads that same shape back. The two add and remove methods flag the data as
 * changed.
 */
package gvop.sarox.done;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;

import org.jetbrains.annotations.NotNull;

public class PlacedBlocksTracker extends SavedData {
    private static final String DATA_NAME = "sarox_placed_blocks";

    /**
     * A set, so adding a position twice keeps one entry. Its iteration order is not fixed, so the
     * saved list order varies, and load does not depend on it.
     */
    private final Set<BlockPos> placedBlocks = new HashSet<>();

    public static PlacedBlocksTracker get(ServerLevel level) {
        return level.m_8895_().m_164861_(PlacedBlocksTracker::load, PlacedBlocksTracker::new, DATA_NAME);
    }

    public static PlacedBlocksTracker load(CompoundTag tag) {
        PlacedBlocksTracker tracker = new PlacedBlocksTracker();
        // 10 = compound tag type
        ListTag list = tag.m_128437_("PlacedBlocks", 10);

        for (int i = 0; i < list.size(); i++) {
            CompoundTag posTag = list.m_128728_(i);
            int x = posTag.m_128451_("x");
            int y = posTag.m_128451_("y");
            int z = posTag.m_128451_("z");
            tracker.placedBlocks.add(new BlockPos(x, y, z));
        }

        return tracker;
    }

    @NotNull
    @Override
    public CompoundTag m_7176_(@NotNull CompoundTag tag) {
        ListTag list = new ListTag();

        for (BlockPos pos : placedBlocks) {
            CompoundTag posTag = new CompoundTag();
            posTag.m_128405_("x", pos.m_123341_());
            posTag.m_128405_("y", pos.m_123342_());
            posTag.m_128405_("z", pos.m_123343_());
            list.add(posTag);
        }

        tag.m_128365_("PlacedBlocks", list);
        return tag;
    }

    public void addPlacedBlock(BlockPos pos) {
        placedBlocks.add(pos.m_7949_());
        this.m_77762_();
    }

    public boolean isPlayerPlaced(BlockPos pos) {
        return placedBlocks.contains(pos);
    }

    /**
     * Flags a change even when pos was not in the set.
     */
    public void removeBlock(BlockPos pos) {
        placedBlocks.remove(pos);
        this.m_77762_();
    }
}
