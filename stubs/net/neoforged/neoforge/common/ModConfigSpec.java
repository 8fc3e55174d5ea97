// Stand-in for the loader's config spec: named numeric values with defaults and ranges.
package net.neoforged.neoforge.common;

import java.util.HashMap;
import java.util.Map;

public final class ModConfigSpec {
    private final Map<String, ConfigValue> values;

    private ModConfigSpec(Map<String, ConfigValue> values) {
        this.values = values;
    }

    /**
     * Sets a named value from the config file. A value outside its range or not a number keeps
     * the default.
     */
    public void load(String name, String text) {
        ConfigValue value = values.get(name);
        if (value == null) {
            return;
        }
        try {
            double parsed = value instanceof IntValue ? Integer.parseInt(text) : Double.parseDouble(text);
            if (parsed >= value.min && parsed <= value.max) {
                value.value = parsed;
            }
        } catch (NumberFormatException ignored) {
            // The default stays, as the loader corrects a malformed entry.
        }
    }

    public static final class Builder {
        private final Map<String, ConfigValue> values = new HashMap<>();

        /**
         * The comment text is dropped here, whereas the loader's builder attaches it to the next
         * defined value in the config file.
         */
        public Builder comment(String comment) {
            return this;
        }

        public DoubleValue defineInRange(String name, double value, double min, double max) {
            return define(name, new DoubleValue(value, min, max));
        }

        public IntValue defineInRange(String name, int value, int min, int max) {
            return define(name, new IntValue(value, min, max));
        }

        private <T extends ConfigValue> T define(String name, T value) {
            values.put(name, value);
            return value;
        }

        public ModConfigSpec build() {
            return new ModConfigSpec(values);
        }
    }

    private abstract static class ConfigValue {
        private final double min;
        private final double max;
        double value;

        ConfigValue(double value, double min, double max) {
            this.value = value;
            this.min = min;
            this.max = max;
        }
    }

    public static final class DoubleValue extends ConfigValue {
        DoubleValue(double value, double min, double max) {
            super(value, min, max);
        }

        public double get() {
            return value;
        }

        public void set(double value) {
            this.value = value;
        }
    }

    public static final class IntValue extends ConfigValue {
        IntValue(int value, int min, int max) {
            super(value, min, max);
        }

        public int getAsInt() {
            return (int) value;
        }

        public void set(int value) {
            this.value = value;
        }
    }
}
