// Stand-in for Minecraft's Player (net.minecraft.world.entity.player), written for this project; not Mojang's code.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.Stat;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemCooldowns;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final GameProfile profile;
    private final Inventory inventory = new Inventory(this);
    private final ItemCooldowns cooldowns = createItemCooldowns();
    private boolean creative;
    /** Messages shown through m_5661_, in order. */
    public final List<Component> messages = new ArrayList<>();
    /** Stats awarded through m_36246_, in order. */
    public final List<Stat<?>> stats = new ArrayList<>();

    public Player(Level level, GameProfile profile) {
        super(EntityType.PLAYER, level);
        this.profile = profile;
    }

    public Inventory m_150109_() { return inventory; }

    @Override
    public ItemStack m_21120_(InteractionHand hand) {
        return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.m_8020_(Inventory.OFFHAND_SLOT);
    }

    @Override
    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        inventory.m_6836_(hand == InteractionHand.MAIN_HAND ? inventory.f_35977_ : Inventory.OFFHAND_SLOT, stack);
    }

    public boolean m_36356_(ItemStack stack) { return inventory.m_36054_(stack); }

    public ItemCooldowns m_36335_() { return cooldowns; }

    protected ItemCooldowns createItemCooldowns() { return new ItemCooldowns(); }

    public boolean m_7500_() { return creative; }

    /**
     * Creative is a plain flag in this stub, unlike Minecraft, where it follows the player's game
     * mode.
     */
    public void setCreative(boolean creative) { this.creative = creative; }

    @Override
    public Component m_7755_() { return Component.m_237113_(profile.getName()); }

    @Override
    public SoundSource m_5720_() { return SoundSource.PLAYERS; }

    @Override
    public double m_6049_() { return -0.35; }

    @Override
    public float m_20236_(Pose pose) {
        return pose == Pose.SWIMMING ? 0.4F : pose == Pose.CROUCHING ? 1.27F : 1.62F;
    }

    public void m_5661_(Component message, boolean actionBar) { messages.add(message); }

    public void m_36246_(Stat<?> stat) { stats.add(stat); }

    public OptionalInt m_5893_(MenuProvider menu) { return OptionalInt.empty(); }

    /** Ticks between full-strength attacks: 20 over the base attack speed of 4. */
    public float m_36333_() { return 5.0F; }

    /**
     * Ignores hunger, unlike Minecraft, where a player that needs food may also eat.
     */
    public boolean m_36391_(boolean ignoreHunger) { return ignoreHunger || creative; }

    @Override
    public void m_8119_() {
        super.m_8119_();
        // Only counts cooldowns down after the living tick; Minecraft's player tick also runs
        // food, abilities and more.
        cooldowns.tick();
    }

    @Override
    protected void m_8097_() {}

    @Override
    protected void m_7378_(CompoundTag tag) {}

    @Override
    protected void m_7380_(CompoundTag tag) {}
}
