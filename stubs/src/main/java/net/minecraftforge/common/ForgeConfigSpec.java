// Stand-in of Forge 47's config spec: typed values with defaults, ranges and comments, read from a TOML file with night-config.
package net.minecraftforge.common;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;
import java.util.function.Predicate;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Reads each value from the file; a missing, mistyped or out-of-range one is set back to its default, and the file is written with comments. */
    public void load(Path file) {
        try (CommentedFileConfig config = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().preserveInsertionOrder().build()) {
            if (Files.exists(file)) {
                config.load();
            }
            for (ConfigValue<?> value : values) {
                if (!value.valid.test(config.get(value.path))) {
                    config.set(value.path, value.defaultValue);
                }
                config.setComment(value.path, value.comment);
                value.load(config.get(value.path));
            }
            config.save();
        }
    }

    public static class Builder {
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String comment) {
            this.comment = " " + comment;
            return this;
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return add(new IntValue(path, defaultValue, range(min, max),
                    raw -> raw instanceof Integer i && i >= min && i <= max));
        }

        public DoubleValue defineInRange(String path, double defaultValue, double min, double max) {
            return add(new DoubleValue(path, defaultValue, range(min, max),
                    raw -> raw instanceof Number n && n.doubleValue() >= min && n.doubleValue() <= max));
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return add(new BooleanValue(path, defaultValue, comment, raw -> raw instanceof Boolean));
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec(values);
        }

        private String range(Object min, Object max) {
            return comment + "\n Range: " + min + " ~ " + max;
        }

        private <V extends ConfigValue<?>> V add(V value) {
            values.add(value);
            comment = "";
            return value;
        }
    }

    public static class ConfigValue<T> {
        private final String path;
        private final T defaultValue;
        private final String comment;
        private final Predicate<Object> valid;
        private final Function<Object, T> convert;
        private T value;

        ConfigValue(String path, T defaultValue, String comment, Predicate<Object> valid, Function<Object, T> convert) {
            this.path = path;
            this.defaultValue = defaultValue;
            this.comment = comment;
            this.valid = valid;
            this.convert = convert;
        }

        public T get() {
            // Before load this gives the default, unlike Forge, which throws an
            // IllegalStateException when the config isn't loaded yet.
            return value != null ? value : defaultValue;
        }

        void load(Object raw) {
            this.value = convert.apply(raw);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        IntValue(String path, int defaultValue, String comment, Predicate<Object> valid) {
            super(path, defaultValue, comment, valid, raw -> ((Number) raw).intValue());
        }
    }

    public static class DoubleValue extends ConfigValue<Double> {
        DoubleValue(String path, double defaultValue, String comment, Predicate<Object> valid) {
            super(path, defaultValue, comment, valid, raw -> ((Number) raw).doubleValue());
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(String path, boolean defaultValue, String comment, Predicate<Object> valid) {
            super(path, defaultValue, comment, valid, raw -> (Boolean) raw);
        }
    }
}
