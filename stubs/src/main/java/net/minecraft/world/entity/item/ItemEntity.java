// Stand-in for Minecraft's net.minecraft.world.entity.item.ItemEntity, written for this project.
package net.minecraft.world.entity.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/** A dropped stack: falls, slides to rest and despawns after 6000 ticks. */
public class ItemEntity extends Entity {
    private ItemStack item = ItemStack.f_41583_;
    private int age;

    public ItemEntity(EntityType<? extends ItemEntity> type, Level level) { super(type, level); }

    public ItemEntity(Level level, double x, double y, double z, ItemStack stack) {
        this(EntityType.f_20461_, level);
        m_6034_(x, y, z);
        m_146922_(f_19796_.m_188501_() * 360.0F);
        m_20334_(f_19796_.m_188500_() * 0.2 - 0.1, 0.2, f_19796_.m_188500_() * 0.2 - 0.1);
        item = stack;
    }

    @Override public void m_8119_() {
        super.m_8119_();
        if (item.m_41619_()) { m_146870_(); return; }
        m_20256_(m_20184_().m_82520_(0.0, m_20068_() ? 0.0 : -0.04, 0.0));
        m_6478_(MoverType.SELF, m_20184_());
        Vec3 d = m_20184_();
        // Ground friction is fixed at 0.588 here, while Minecraft multiplies the friction of the
        // block below by 0.98, which gives 0.6 × 0.98 = 0.588 only on ordinary blocks.
        double f = m_20096_() ? 0.588 : 0.98;
        m_20334_(d.f_82479_ * f, d.f_82480_ * 0.98, d.f_82481_ * f);
        if (!m_9236_().f_46443_ && ++age >= 6000) m_146870_();
    }

    @Override public void m_7380_(CompoundTag tag) {
        tag.m_128376_("Age", (short) age);
        if (!item.m_41619_()) tag.m_128365_("Item", item.m_41739_(new CompoundTag()));
    }

    @Override public void m_7378_(CompoundTag tag) {
        age = tag.m_128448_("Age");
        if (tag.m_128425_("Item", 10)) item = ItemStack.m_41712_(tag.m_128469_("Item"));
    }
}
