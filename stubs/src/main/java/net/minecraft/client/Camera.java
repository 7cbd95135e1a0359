// Stand-in for Minecraft's net.minecraft.client.Camera, written for this project.
package net.minecraft.client;

public class Camera {
}
