// Stand-in for Minecraft 1.20.1 (the host, not served here): only what the mod calls and the host needs to run it.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag implements Tag {
    private final Map<String, Tag> tags = new LinkedHashMap<>();

    /**
     * There is no nesting limit here, while Minecraft stops reading past a depth of 512.
     */
    static CompoundTag read(DataInput in) throws IOException {
        CompoundTag tag = new CompoundTag();
        byte type;
        while ((type = in.readByte()) != 0) {
            String key = in.readUTF();
            tag.tags.put(key, Tag.read(type, in));
        }
        return tag;
    }

    public Tag m_128365_(String key, Tag value) {
        return tags.put(key, value);
    }

    public void m_128405_(String key, int value) {
        tags.put(key, new NumericTag((byte) 3, value));
    }

    public void m_128347_(String key, double value) {
        tags.put(key, new NumericTag((byte) 6, value));
    }

    public void m_128379_(String key, boolean value) {
        tags.put(key, new NumericTag((byte) 1, (byte) (value ? 1 : 0)));
    }

    public boolean m_128441_(String key) {
        return tags.containsKey(key);
    }

    /**
     * Type 99, which Minecraft's CompoundTag accepts for any numeric tag, matches nothing here.
     */
    public boolean m_128425_(String key, int type) {
        return tags.containsKey(key) && tags.get(key).getId() == type;
    }

    public int m_128451_(String key) {
        // A double is truncated here but floored in Minecraft, so -1.5 gives -1 here and -2 there.
        return tags.get(key) instanceof NumericTag n ? n.value().intValue() : 0;
    }

    public double m_128459_(String key) {
        return tags.get(key) instanceof NumericTag n ? n.value().doubleValue() : 0.0;
    }

    public boolean m_128471_(String key) {
        return m_128451_(key) != 0;
    }

    public CompoundTag m_128469_(String key) {
        return tags.get(key) instanceof CompoundTag tag ? tag : new CompoundTag();
    }

    /** The list under key when its elements are of elementType (or it is empty), else a new empty list. */
    public ListTag m_128437_(String key, int elementType) {
        if (tags.get(key) instanceof ListTag list && (list.isEmpty() || list.elementType() == elementType)) {
            return list;
        }
        return new ListTag();
    }

    @Override
    public byte getId() {
        return 10;
    }

    @Override
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Tag> entry : tags.entrySet()) {
            out.writeByte(entry.getValue().getId());
            out.writeUTF(entry.getKey());
            entry.getValue().write(out);
        }
        out.writeByte(0);
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
