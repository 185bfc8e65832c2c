// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.List;

public class ListTag extends AbstractList<Tag> implements Tag {
    private final List<Tag> items = new ArrayList<>();

    static ListTag read(DataInput in) throws IOException {
        ListTag list = new ListTag();
        byte type = in.readByte();
        int size = in.readInt();
        for (int i = 0; i < size; i++) {
            list.items.add(Tag.read(type, in));
        }
        return list;
    }

    public byte elementType() {
        return items.isEmpty() ? 0 : items.get(0).getId();
    }

    /**
     * An index out of range throws here, while Minecraft gives an empty compound (and an empty
     * string from m_128778_).
     */
    public CompoundTag m_128728_(int index) {
        return items.get(index) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    public String m_128778_(int index) {
        return items.get(index) instanceof StringTag tag ? tag.toString() : "";
    }

    @Override
    public Tag get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, Tag tag) {
        // Any tag type is accepted, while Minecraft throws for a type other than the list's.
        items.add(index, tag);
    }

    @Override
    public Tag set(int index, Tag tag) {
        return items.set(index, tag);
    }

    @Override
    public Tag remove(int index) {
        return items.remove(index);
    }

    @Override
    public byte getId() {
        return 9;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        out.writeByte(elementType());
        out.writeInt(items.size());
        for (Tag tag : items) {
            tag.write(out);
        }
    }
}
