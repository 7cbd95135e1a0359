// Stand-in for Minecraft's net.minecraft.network.syncher.EntityDataSerializers, written for this project.
package net.minecraft.network.syncher;

import net.minecraft.network.FriendlyByteBuf;

public final class EntityDataSerializers {
    private EntityDataSerializers() {}
    /** INT (VarInt on the wire) */
    public static final EntityDataSerializer<Integer> f_135028_ = EntityDataSerializer.m_238095_(FriendlyByteBuf::m_130130_, FriendlyByteBuf::m_130242_);
}
