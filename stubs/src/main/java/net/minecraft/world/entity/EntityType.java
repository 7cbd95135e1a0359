// Stand-in for Minecraft's net.minecraft.world.entity.EntityType, written for this project.
package net.minecraft.world.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.npc.Villager;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

/** A kind of entity: how to make one, its category and its box size. */
public class EntityType<T extends Entity> {
    public static final EntityType<ItemEntity> f_20461_ = register(Builder.<ItemEntity>m_20704_(ItemEntity::new, MobCategory.MISC).m_20699_(0.25F, 0.25F).m_20712_("minecraft:item"));
    public static final EntityType<Animal> f_20557_ = register(Builder.<Animal>m_20704_(Animal::new, MobCategory.CREATURE).m_20699_(0.9F, 1.4F).m_20712_("minecraft:cow"));
    public static final EntityType<Animal> f_20510_ = register(Builder.<Animal>m_20704_(Animal::new, MobCategory.CREATURE).m_20699_(0.9F, 0.9F).m_20712_("minecraft:pig"));
    public static final EntityType<Animal> f_20520_ = register(Builder.<Animal>m_20704_(Animal::new, MobCategory.CREATURE).m_20699_(0.9F, 1.3F).m_20712_("minecraft:sheep"));
    public static final EntityType<Villager> f_20492_ = register(Builder.<Villager>m_20704_(Villager::new, MobCategory.MISC).m_20699_(0.6F, 1.95F).m_20712_("minecraft:villager"));
    public static final EntityType<Player> f_20532_ = register(Builder.<Player>m_20710_(MobCategory.MISC).m_20699_(0.6F, 1.8F).m_20712_("minecraft:player"));

    /** Vanilla types enter the entity-type registry under their ids, as the game's bootstrap does. */
    private static <T extends Entity> EntityType<T> register(EntityType<T> type) {
        net.minecraft.core.Registry.m_122961_(net.minecraft.core.registries.BuiltInRegistries.f_256780_, new net.minecraft.resources.ResourceLocation(type.id), type);
        return type;
    }

    private final EntityFactory<T> factory;
    private final MobCategory category;
    private final EntityDimensions dimensions;
    private final int clientTrackingRange, updateInterval;
    private final String id;

    public EntityType(EntityFactory<T> factory, MobCategory category, EntityDimensions dimensions, int clientTrackingRange, int updateInterval, String id) {
        this.factory = factory;
        this.category = category;
        this.dimensions = dimensions;
        this.clientTrackingRange = clientTrackingRange;
        this.updateInterval = updateInterval;
        this.id = id;
    }

    /** create: a new entity of this type in the level (null for types made elsewhere, like players) */
    public T m_20615_(Level level) { return factory.m_20721_(this, level); }

    /** spawn: creates one on the block, facing a random way, and adds it to the level */
    public T m_262496_(ServerLevel level, BlockPos pos, MobSpawnType reason) {
        T entity = m_20615_(level);
        if (entity == null) return null;
        entity.m_7678_(pos.m_123341_() + 0.5, pos.m_123342_(), pos.m_123343_() + 0.5, level.f_46441_.m_188501_() * 360.0F, 0.0F);
        if (entity instanceof LivingEntity living) living.f_20885_ = living.f_20883_ = entity.m_146908_();
        return level.m_7967_(entity) ? entity : null;
    }

    /** getDimensions */
    public EntityDimensions m_20680_() { return dimensions; }

    /** getDescriptionId, e.g. entity.thebrokenprogramm.wiresentity */
    public String m_20675_() { return "entity." + id.replace(':', '.'); }

    @Override public String toString() { return id; }

    @FunctionalInterface
    public interface EntityFactory<T extends Entity> {
        /** create */
        T m_20721_(EntityType<T> type, Level level);
    }

    public static class Builder<T extends Entity> {
        private final EntityFactory<T> factory;
        private final MobCategory category;
        private EntityDimensions dimensions = EntityDimensions.m_20395_(0.6F, 1.8F);
        private int clientTrackingRange = 5, updateInterval = 3;

        private Builder(EntityFactory<T> factory, MobCategory category) {
            this.factory = factory;
            this.category = category;
        }

        /** of */
        public static <T extends Entity> Builder<T> m_20704_(EntityFactory<T> factory, MobCategory category) { return new Builder<>(factory, category); }

        /** createNothing: a type whose entities are made elsewhere */
        public static <T extends Entity> Builder<T> m_20710_(MobCategory category) { return new Builder<>((type, level) -> null, category); }

        /** sized */
        public Builder<T> m_20699_(float width, float height) { dimensions = EntityDimensions.m_20395_(width, height); return this; }

        /** clientTrackingRange */
        public Builder<T> m_20702_(int chunks) { clientTrackingRange = chunks; return this; }

        /** updateInterval */
        public Builder<T> m_20717_(int ticks) { updateInterval = ticks; return this; }

        /** build: the id names the type (the mod passes its registry name) */
        public EntityType<T> m_20712_(String id) {
            return new EntityType<>(factory, category, dimensions, clientTrackingRange, updateInterval, id.contains(":") ? id : "minecraft:" + id);
        }
    }
}
