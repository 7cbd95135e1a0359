// Stand-in for Forge's net.minecraftforge.registries.DeferredRegister, written for this project.
package net.minecraftforge.registries;

public class DeferredRegister {
}
