// Stand-in for Forge's net.minecraftforge.registries.RegistryObject, written for this project.
package net.minecraftforge.registries;

public class RegistryObject {
}
