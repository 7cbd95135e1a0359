// Stand-in for Minecraft's net.minecraft.world.entity.ai.attributes.DefaultAttributes, written for this project.
package net.minecraft.world.entity.ai.attributes;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;

/** Attribute suppliers per living entity type; Forge's EntityAttributeCreationEvent fills in the mod's. */
public class DefaultAttributes {
    private static final Map<EntityType<?>, AttributeSupplier> SUPPLIERS = new HashMap<>();

    static {
        SUPPLIERS.put(EntityType.f_20532_, net.minecraft.world.entity.player.Player.m_36340_().m_22265_());
        // These three types share one supplier with health 10 and speed 0.25, whereas Minecraft
        // builds a separate supplier for each animal type with its own values.
        AttributeSupplier animal = net.minecraft.world.entity.Mob.m_21552_().m_22268_(Attributes.f_22276_, 10.0).m_22268_(Attributes.f_22279_, 0.25).m_22265_();
        SUPPLIERS.put(EntityType.f_20557_, animal);
        SUPPLIERS.put(EntityType.f_20510_, animal);
        SUPPLIERS.put(EntityType.f_20520_, animal);
        SUPPLIERS.put(EntityType.f_20492_, net.minecraft.world.entity.Mob.m_21552_().m_22268_(Attributes.f_22279_, 0.5).m_22268_(Attributes.f_22277_, 48.0).m_22265_());
    }

    /** getSupplier */
    public static AttributeSupplier m_22297_(EntityType<? extends LivingEntity> type) {
        AttributeSupplier s = SUPPLIERS.get(type);
        if (s == null) throw new IllegalStateException("No attributes registered for " + type);
        return s;
    }

    /** hasSupplier */
    public static boolean m_22301_(EntityType<?> type) { return SUPPLIERS.containsKey(type); }

    /** Forge's hook: what EntityAttributeCreationEvent.put stores. */
    public static void put(EntityType<? extends LivingEntity> type, AttributeSupplier supplier) { SUPPLIERS.put(type, supplier); }
}
