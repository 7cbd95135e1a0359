// Stand-in for Minecraft's net.minecraft.client.sounds.AudioStream, written for this project.
package net.minecraft.client.sounds;

import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;

/** A sound file's data; the stand-in hands the file's bytes out as they are (no decoder). */
public interface AudioStream extends Closeable {
    ByteBuffer read(int size) throws IOException;
}
