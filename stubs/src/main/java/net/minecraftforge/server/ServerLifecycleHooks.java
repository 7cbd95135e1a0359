// Stand-in for Forge's net.minecraftforge.server.ServerLifecycleHooks, written for this project.
package net.minecraftforge.server;

public class ServerLifecycleHooks {
}
