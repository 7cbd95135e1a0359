// Stand-in for Forge's net.minecraftforge.event.entity.SpawnPlacementRegisterEvent, written for this project.
package net.minecraftforge.event.entity;

import java.util.LinkedHashMap;
import java.util.Map;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.SpawnPlacements;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraftforge.eventbus.api.Event;

/** Mod bus: natural-spawn rules per entity type (where it may stand, which heightmap, and a predicate). */
public class SpawnPlacementRegisterEvent extends Event {
    /** How a new predicate meets one already registered for the type. */
    public enum Operation { OR, AND, REPLACE }

    private record Placement<T extends Entity>(SpawnPlacements.Type type, Heightmap.Types heightmap, SpawnPlacements.SpawnPredicate<T> predicate) {}

    private final Map<EntityType<?>, Placement<?>> placements = new LinkedHashMap<>();

    @SuppressWarnings("unchecked")
    public <T extends Entity> void register(EntityType<T> entityType, SpawnPlacements.Type placementType, Heightmap.Types heightmap,
                                            SpawnPlacements.SpawnPredicate<T> predicate, Operation operation) {
        Placement<T> old = (Placement<T>) placements.get(entityType);
        SpawnPlacements.SpawnPredicate<T> rule = predicate;
        if (old != null && operation == Operation.AND)
            rule = (type, level, reason, pos, random) -> old.predicate.m_217080_(type, level, reason, pos, random) && predicate.m_217080_(type, level, reason, pos, random);
        else if (old != null && operation == Operation.OR)
            rule = (type, level, reason, pos, random) -> old.predicate.m_217080_(type, level, reason, pos, random) || predicate.m_217080_(type, level, reason, pos, random);
        placements.put(entityType, new Placement<>(placementType, heightmap, rule));
    }

    /** Hands every rule registered here to the game's spawn table. */
    public void apply() {
        placements.forEach((type, placement) -> apply(type, placement));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Entity> void apply(EntityType<?> type, Placement<T> p) {
        SpawnPlacements.m_21754_((EntityType<T>) type, p.type, p.heightmap, p.predicate);
    }
}
