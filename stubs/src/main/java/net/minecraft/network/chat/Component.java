// Stand-in for Minecraft's net.minecraft.network.chat.Component, written for this project.
package net.minecraft.network.chat;

public interface Component {
}
