// Stand-in for Minecraft's CompoundTag (net.minecraft.nbt), written for this project; not Mojang's code.
package net.minecraft.nbt;

import java.io.DataInput;
import java.io.DataOutput;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

// A map of named values: Byte (booleans), Integer, Long, Float, Double, String or nested Tag.
public class CompoundTag implements Tag {
    /**
     * Keeps insertion order for iteration, copies and written output; Minecraft's map has no set
     * order.
     */
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void m_128405_(String key, int v) { values.put(key, v); }
    public void m_128350_(String key, float v) { values.put(key, v); }
    public void m_128379_(String key, boolean v) { values.put(key, (byte) (v ? 1 : 0)); }
    public void m_128359_(String key, String v) { values.put(key, v); }
    public void putDouble(String key, double v) { values.put(key, v); }
    /**
     * Returns the tag just put, whereas Minecraft returns the tag it replaced, or null.
     */
    public Tag m_128365_(String key, Tag v) { values.put(key, v); return v; }

    public int m_128451_(String key) { return values.get(key) instanceof Number n ? n.intValue() : 0; }
    public float m_128457_(String key) { return values.get(key) instanceof Number n ? n.floatValue() : 0; }
    public double getDouble(String key) { return values.get(key) instanceof Number n ? n.doubleValue() : 0; }
    public boolean m_128471_(String key) { return m_128451_(key) != 0; }
    public String m_128461_(String key) { return values.get(key) instanceof String s ? s : ""; }
    public CompoundTag m_128469_(String key) { return values.get(key) instanceof CompoundTag c ? c : new CompoundTag(); }

    public boolean m_128441_(String key) { return values.containsKey(key); }
    public boolean isEmpty() { return values.isEmpty(); }

    public CompoundTag m_6426_() {
        CompoundTag c = new CompoundTag();
        values.forEach((k, v) -> c.values.put(k, v instanceof Tag t ? t.m_6426_() : v));
        return c;
    }

    // Binary form: per entry a type byte, the key, the value; a 0 byte ends the tag.
    public void write(DataOutput out) throws IOException {
        for (Map.Entry<String, Object> e : values.entrySet()) {
            Object v = e.getValue();
            int type = v instanceof Byte ? 1 : v instanceof Integer ? 3 : v instanceof Long ? 4 : v instanceof Float ? 5
                    : v instanceof Double ? 6 : v instanceof String ? 8 : v instanceof CompoundTag ? 10 : 0;
            if (type == 0) throw new IOException("Unwritable tag value " + v);
            out.writeByte(type);
            out.writeUTF(e.getKey());
            switch (type) {
                case 1 -> out.writeByte((Byte) v);
                case 3 -> out.writeInt((Integer) v);
                case 4 -> out.writeLong((Long) v);
                case 5 -> out.writeFloat((Float) v);
                case 6 -> out.writeDouble((Double) v);
                case 8 -> out.writeUTF((String) v);
                default -> ((CompoundTag) v).write(out);
            }
        }
        out.writeByte(0);
    }

    /**
     * Has no depth or size limit, whereas Minecraft's reader counts bytes read and rejects nesting
     * deeper than 512.
     */
    public static CompoundTag read(DataInput in) throws IOException {
        CompoundTag c = new CompoundTag();
        for (int type = in.readByte(); type != 0; type = in.readByte()) {
            String key = in.readUTF();
            c.values.put(key, switch (type) {
                case 1 -> in.readByte();
                case 3 -> in.readInt();
                case 4 -> in.readLong();
                case 5 -> in.readFloat();
                case 6 -> in.readDouble();
                case 8 -> in.readUTF();
                case 10 -> read(in);
                default -> throw new IOException("Bad tag type " + type);
            });
        }
        return c;
    }

    public boolean equals(Object o) { return o instanceof CompoundTag c && c.values.equals(values); }
    public int hashCode() { return values.hashCode(); }
    /**
     * Prints Java map form, such as {a=1} for a true boolean, not Minecraft's form {a:1b}.
     */
    public String toString() { return values.toString(); }
}
