// Stand-in for Minecraft's net.minecraft.client.OptionInstance, written for this project.
package net.minecraft.client;

import java.util.function.Predicate;

/** One option's value; a value outside the option's range is refused and the old value kept. */
public class OptionInstance<T> {
    private final String key;
    private final Predicate<T> valid;
    private T value;

    public OptionInstance(String key, T initial, Predicate<T> valid) { this.key = key; this.value = initial; this.valid = valid; }

    public String key() { return key; }

    /** get */
    public T m_231551_() { return value; }

    /** set */
    public void m_231514_(T value) {
        if (value != null && valid.test(value)) this.value = value;
        else org.slf4j.LoggerFactory.getLogger(OptionInstance.class).error("Illegal option value {} for {}", value, key);
    }
}
