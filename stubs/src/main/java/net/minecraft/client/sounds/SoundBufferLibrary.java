// Stand-in for Minecraft's net.minecraft.client.sounds.SoundBufferLibrary, written for this project.
package net.minecraft.client.sounds;

import java.io.FileNotFoundException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.concurrent.CompletableFuture;

import net.minecraft.resources.ResourceLocation;

/** Opens sound files (assets/NS/sounds/....ogg) from the class path. */
public class SoundBufferLibrary {
    public CompletableFuture<AudioStream> getStream(ResourceLocation path, boolean looping) {
        String name = "assets/" + path.m_135827_() + "/" + path.m_135815_();
        try (InputStream in = SoundBufferLibrary.class.getClassLoader().getResourceAsStream(name)) {
            if (in == null) return CompletableFuture.failedFuture(new FileNotFoundException(path.toString()));
            // The file's raw bytes are handed back undecoded and at once, while the game reads the
            // sound off the main thread and decodes the Ogg Vorbis data into PCM.
            ByteBuffer data = ByteBuffer.wrap(in.readAllBytes());
            return CompletableFuture.completedFuture(new AudioStream() {
                @Override public ByteBuffer read(int size) {
                    int n = Math.min(size, data.remaining());
                    ByteBuffer chunk = data.slice(data.position(), n);
                    data.position(data.position() + n);
                    if (looping && !data.hasRemaining()) data.rewind();
                    return chunk;
                }
                @Override public void close() {}
            });
        } catch (Exception error) {
            return CompletableFuture.failedFuture(error);
        }
    }
}
