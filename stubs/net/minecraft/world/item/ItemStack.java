// Stand-in for Minecraft's ItemStack (net.minecraft.world.item), written for this project; not Mojang's code.
package net.minecraft.world.item;

import java.text.DecimalFormat;
import java.util.Objects;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.ForgeRegistries;

/** A count of one item with an optional tag. */
public final class ItemStack {
    public static final ItemStack f_41583_ = new ItemStack(null);
    public static final DecimalFormat f_41584_ = new DecimalFormat("#.##");

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(ItemLike item) { this(item, 1); }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.m_5456_();
        this.count = count;
    }

    public Item m_41720_() { return m_41619_() ? Items.f_41852_ : item; }

    public boolean m_41619_() { return item == null || item == Items.f_41852_ || count <= 0; }

    public boolean m_150930_(Item i) { return m_41720_() == i; }

    public int m_41613_() { return m_41619_() ? 0 : count; }

    public void m_41764_(int n) { count = n; }

    public void m_41769_(int n) { count += n; }

    public void m_41774_(int n) { count -= n; }

    public int m_41741_() { return m_41720_().m_41459_(); }

    public CompoundTag m_41783_() { return tag; }

    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /**
     * Reads Enchantments as a compound tag; Minecraft stores it as a list and checks that list.
     */
    public boolean m_41793_() { return tag != null && !tag.m_128469_("Enchantments").isEmpty(); }

    public ItemStack m_41777_() {
        if (m_41619_()) return f_41583_;
        ItemStack copy = new ItemStack(item, count);
        if (tag != null) copy.tag = tag.m_6426_();
        return copy;
    }

    /** Same item and equal tags, counts not compared. */
    public static boolean m_150942_(ItemStack a, ItemStack b) {
        return a.m_41720_() == b.m_41720_() && Objects.equals(a.tag, b.tag);
    }

    /** Same item, count and tag. */
    public static boolean m_41656_(ItemStack a, ItemStack b) {
        return a == b || a.m_41613_() == b.m_41613_() && m_150942_(a, b);
    }

    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        // Writes the count as an int, unlike Minecraft, which saves Count as a byte.
        out.m_128405_("Count", m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    public static ItemStack m_41712_(CompoundTag in) {
        Item item = in.m_128461_("id").isEmpty() ? null : ForgeRegistries.ITEMS.getValue(new ResourceLocation(in.m_128461_("id")));
        if (item == null) return f_41583_;
        ItemStack s = new ItemStack(item, in.m_128451_("Count"));
        if (in.m_128441_("tag")) s.tag = in.m_128469_("tag").m_6426_();
        return s;
    }
}
