// Stand-in for Minecraft's net.minecraft.util.RandomSource (1.21.1). Seeded, so a run repeats; push(...) lets a
// test decide the next values an entity or level draws.
package net.minecraft.util;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Random;

public interface RandomSource {
    static RandomSource create() {
        return new Seeded(new Random().nextLong());
    }

    static RandomSource create(long seed) {
        return new Seeded(seed);
    }

    float nextFloat();

    double nextDouble();

    int nextInt(int bound);

    long nextLong();

    boolean nextBoolean();

    double nextGaussian();

    /** Makes the next draws return these values in [0, 1) (scaled for nextInt). */
    void push(double... values);

    final class Seeded implements RandomSource {
        private final Random random;
        private final Deque<Double> queued = new ArrayDeque<>();

        Seeded(long seed) {
            this.random = new Random(seed);
        }

        @Override
        public void push(double... values) {
            for (double value : values) {
                queued.addLast(value);
            }
        }

        @Override
        public float nextFloat() {
            return queued.isEmpty() ? random.nextFloat() : queued.removeFirst().floatValue();
        }

        @Override
        public double nextDouble() {
            return queued.isEmpty() ? random.nextDouble() : queued.removeFirst();
        }

        @Override
        public int nextInt(int bound) {
            // A queued value skips the bound check, so a bound of zero or less gives a number here
            // instead of the IllegalArgumentException Minecraft throws.
            return queued.isEmpty() ? random.nextInt(bound) : (int) (queued.removeFirst() * bound);
        }

        @Override
        public long nextLong() {
            return random.nextLong();
        }

        @Override
        public boolean nextBoolean() {
            return queued.isEmpty() ? random.nextBoolean() : queued.removeFirst() < 0.5;
        }

        @Override
        public double nextGaussian() {
            return queued.isEmpty() ? random.nextGaussian() : queued.removeFirst();
        }
    }
}
