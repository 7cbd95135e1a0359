/*
 * Registers a structure placement type and a structure type under the thebrokenprogramm namespace,
 * each backed by its class's CODEC. install must attach both deferred registers to the mod event
 * bus before registration runs; otherwise the two RegistryObjects never resolve.
 */
package tobi.tbp.memory;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.StructureType;
import net.minecraft.world.level.levelgen.structure.placement.StructurePlacementType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class MemoryWorldgen {
    private static final DeferredRegister<StructurePlacementType<?>> TYPES =
            DeferredRegister.create(Registries.f_256888_, "thebrokenprogramm");
    public static final RegistryObject<StructurePlacementType<FloorPlacement>> FLOOR =
            TYPES.register("floor_spread", () -> () -> FloorPlacement.CODEC);
    private static final DeferredRegister<StructureType<?>> STRUCTURES =
            DeferredRegister.create(Registries.f_256938_, "thebrokenprogramm");
    public static final RegistryObject<StructureType<FloorStructure>> STRUCTURE =
            STRUCTURES.register("floor_minus_one", () -> () -> FloorStructure.CODEC);
    public static void install(IEventBus bus) { TYPES.register(bus); STRUCTURES.register(bus); }
}
