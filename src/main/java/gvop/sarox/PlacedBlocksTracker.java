/*
 * Keeps a set of block positions for one level, held in that level's data storage under a fixed
 * name. The set is saved as a list of x, y, z tags and read back the same way. get returns the
 * existing instance, or builds one through load or the constructor. Callers then add, query and
 * remove positions on it.
 */
package gvop.sarox;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.saveddata.SavedData;
import net.minecraft.world.level.storage.DimensionDataStorage;

import org.jetbrains.annotations.NotNull;

public class PlacedBlocksTracker extends SavedData {
    private static final String DATA_NAME = "sarox_placed_blocks";
    private final Set<BlockPos> placedBlocks = new HashSet<>();

    public static PlacedBlocksTracker get(ServerLevel level) {
        DimensionDataStorage storage = level.m_8895_();
        return storage.m_164861_(
                PlacedBlocksTracker::load,
                PlacedBlocksTracker::new,
                DATA_NAME
        );
    }

    public static PlacedBlocksTracker load(CompoundTag nbt) {
        PlacedBlocksTracker tracker = new PlacedBlocksTracker();

        // Repeated coordinates in the list collapse into one entry, because the set compares
        // positions by value.
        ListTag placedBlocksList = nbt.m_128437_("PlacedBlocks", 10);
        for (int i = 0; i < placedBlocksList.size(); i++) {
            CompoundTag blockTag = placedBlocksList.m_128728_(i);
            int x = blockTag.m_128451_("x");
            int y = blockTag.m_128451_("y");
            int z = blockTag.m_128451_("z");
            tracker.placedBlocks.add(new BlockPos(x, y, z));
        }

        return tracker;
    }

    @Override
    public @NotNull CompoundTag m_7176_(@NotNull CompoundTag nbt) {
        ListTag placedBlocksList = new ListTag();
        // HashSet order is unspecified, so the list order can differ between saves; load does not
        // depend on it.
        for (BlockPos pos : placedBlocks) {
            CompoundTag blockTag = new CompoundTag();
            blockTag.m_128405_("x", pos.m_123341_());
            blockTag.m_128405_("y", pos.m_123342_());
            blockTag.m_128405_("z", pos.m_123343_());
            placedBlocksList.add(blockTag);
        }
        nbt.m_128365_("PlacedBlocks", placedBlocksList);
        return nbt;
    }

    /**
     * Stores pos.m_7949_() rather than pos itself. Both mutators call m_77762_ after touching the
     * set, even when the add or remove changed nothing.
     */
    public void addPlacedBlock(BlockPos pos) {
        placedBlocks.add(pos.m_7949_());
        m_77762_();
    }

    /**
     * Membership is by coordinates, so any BlockPos with the same x, y, z matches.
     */
    public boolean isPlayerPlaced(BlockPos pos) {
        return placedBlocks.contains(pos);
    }

    public void removeBlock(BlockPos pos) {
        placedBlocks.remove(pos);
        m_77762_();
    }
}
