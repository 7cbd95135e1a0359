// Stand-in for Minecraft's net.minecraft.world.item.ItemStack, written for this project.
package net.minecraft.world.item;

import java.util.function.Consumer;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

/** A number of one item with an optional tag; durability lives in the tag's "Damage". */
public final class ItemStack {
    /** EMPTY */
    public static final ItemStack f_41583_ = new ItemStack(null, 0);

    private final Item item;
    private int count;
    private CompoundTag tag;

    public ItemStack(Item item) { this(item, 1); }

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    /** isEmpty */
    public boolean m_41619_() { return this == f_41583_ || item == null || count <= 0; }

    /** getItem (null when empty: the stand-in has no air item) */
    public Item m_41720_() { return m_41619_() ? null : item; }

    /** is(item) */
    public boolean m_150930_(Item other) { return !m_41619_() && item == other; }

    /** getCount */
    public int m_41613_() { return m_41619_() ? 0 : count; }

    /** setCount */
    public void m_41764_(int value) { if (this != f_41583_) count = value; }

    /** shrink */
    public void m_41774_(int amount) { m_41764_(count - amount); }

    // ---- tag ----

    /** getOrCreateTag */
    public CompoundTag m_41784_() {
        if (tag == null) tag = new CompoundTag();
        return tag;
    }

    /** setTag */
    public void m_41751_(CompoundTag value) { tag = value; }

    // ---- durability ----

    /** getMaxDamage */
    public int m_41776_() { return m_41619_() ? 0 : item.m_41462_(); }

    /** isDamageableItem */
    public boolean m_41763_() { return !m_41619_() && item.m_41465_() && (tag == null || !tag.m_128471_("Unbreakable")); }

    /** getDamageValue */
    public int m_41773_() { return tag == null ? 0 : tag.m_128451_("Damage"); }

    /** setDamageValue */
    public void m_41721_(int damage) { m_41784_().m_128405_("Damage", Math.max(0, damage)); }

    /** hurt: adds damage; true when it reaches the maximum (the stack breaks) */
    public boolean m_220157_(int amount, RandomSource random, ServerPlayer player) {
        if (!m_41763_() || amount <= 0) return false;
        int damage = m_41773_() + amount;
        m_41721_(damage);
        return damage >= m_41776_();
    }

    /** hurtAndBreak: damages the stack (not for creative players); on breaking calls onBroken and uses the stack up */
    public <T extends LivingEntity> void m_41622_(int amount, T entity, Consumer<T> onBroken) {
        if (entity.m_9236_().f_46443_ || entity instanceof Player p && p.m_150110_().f_35937_) return;
        if (m_220157_(amount, entity.m_217043_(), entity instanceof ServerPlayer sp ? sp : null)) {
            onBroken.accept(entity);
            m_41774_(1);
            m_41721_(0);
        }
    }

    // ---- use ----

    /** use */
    public InteractionResultHolder<ItemStack> m_41682_(Level level, Player player, InteractionHand hand) { return item.m_7203_(level, player, hand); }

    /** useOn */
    public InteractionResult m_41661_(UseOnContext context) { return m_41619_() ? InteractionResult.PASS : item.m_6225_(context); }

    /** onUseTick */
    public void m_41731_(Level level, LivingEntity user, int remaining) { item.m_5929_(level, user, this, remaining); }

    /** finishUsingItem */
    public ItemStack m_41671_(Level level, LivingEntity user) { return item.m_5922_(this, level, user); }

    /** releaseUsing */
    public void m_41674_(Level level, LivingEntity user, int remaining) { item.m_5551_(this, level, user, remaining); }

    /** getUseDuration */
    public int m_41779_() { return m_41619_() ? 0 : item.m_8105_(this); }

    // ---- copies and NBT ----

    /** save: id, Count and tag */
    public CompoundTag m_41739_(CompoundTag out) {
        ResourceLocation id = m_41619_() ? null : BuiltInRegistries.f_257033_.m_7981_(item);
        out.m_128359_("id", id == null ? "minecraft:air" : id.toString());
        out.m_128344_("Count", (byte) m_41613_());
        if (tag != null) out.m_128365_("tag", tag.m_6426_());
        return out;
    }

    /** of: a stack read back from save() */
    public static ItemStack m_41712_(CompoundTag in) {
        ResourceLocation id = ResourceLocation.m_135820_(in.m_128461_("id"));
        Item item = id == null || !BuiltInRegistries.f_257033_.m_7804_(id) ? null : BuiltInRegistries.f_257033_.m_7745_(id);
        if (item == null) return f_41583_;
        ItemStack stack = new ItemStack(item, in.m_128445_("Count"));
        if (in.m_128425_("tag", 10)) stack.tag = in.m_128469_("tag").m_6426_();
        return stack;
    }

    @Override public String toString() {
        ResourceLocation id = m_41619_() ? null : BuiltInRegistries.f_257033_.m_7981_(item);
        return m_41613_() + " " + (id == null ? "air" : id.m_135815_());
    }
}
