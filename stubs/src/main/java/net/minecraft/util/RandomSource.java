// Stand-in for Minecraft's net.minecraft.util.RandomSource, written for this project.
package net.minecraft.util;

import java.util.Random;

/** Random numbers; the stand-in wraps java.util.Random (seeded when asked). */
public interface RandomSource {
    /** create: a new randomly seeded source */
    static RandomSource m_216327_() { return new JavaRandom(new Random().nextLong()); }
    /** create(seed) */
    static RandomSource m_216335_(long seed) { return new JavaRandom(seed); }

    /** setSeed */
    void m_188584_(long seed);
    /** nextInt */
    int m_188502_();
    /** nextInt(bound) */
    int m_188503_(int bound);
    /** nextLong */
    long m_188505_();
    /** nextBoolean */
    boolean m_188499_();
    /** nextFloat */
    float m_188501_();
    /** nextDouble */
    double m_188500_();
    /** nextGaussian */
    double m_188583_();

    final class JavaRandom implements RandomSource {
        private final Random random;
        public JavaRandom(long seed) { random = new Random(seed); }
        @Override public void m_188584_(long seed) { random.setSeed(seed); }
        @Override public int m_188502_() { return random.nextInt(); }
        @Override public int m_188503_(int bound) { return random.nextInt(bound); }
        @Override public long m_188505_() { return random.nextLong(); }
        @Override public boolean m_188499_() { return random.nextBoolean(); }
        @Override public float m_188501_() { return random.nextFloat(); }
        @Override public double m_188500_() { return random.nextDouble(); }
        @Override public double m_188583_() { return random.nextGaussian(); }
    }
}
