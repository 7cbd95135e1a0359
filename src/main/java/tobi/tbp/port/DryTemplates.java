/*
 * Registers the dry pool element type under the thebrokenprogramm namespace through a deferred
 * register that takes effect only once install is called with the mod event bus.
 */
package tobi.tbp.port;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.level.levelgen.structure.pools.StructurePoolElementType;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.RegistryObject;

public final class DryTemplates {
    private static final DeferredRegister<StructurePoolElementType<?>> TYPES = DeferredRegister.create(Registries.f_257024_, "thebrokenprogramm");
    /**
     * The outer lambda supplies the registry entry; the inner lambda is the element type itself,
     * which returns the element codec.
     */
    public static final RegistryObject<StructurePoolElementType<DrySinglePoolElement>> ELEMENT = TYPES.register("dry_single_pool_element", () -> () -> DrySinglePoolElement.CODEC);
    public static void install(IEventBus bus) { TYPES.register(bus); }
}
