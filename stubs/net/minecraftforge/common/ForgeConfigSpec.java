// Stand-in for Forge's ForgeConfigSpec (no Forge here): defined values kept in a night-config TOML file.
package net.minecraftforge.common;

import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;

public class ForgeConfigSpec {
    private final List<ConfigValue<?>> values;
    private CommentedFileConfig config;

    private ForgeConfigSpec(List<ConfigValue<?>> values) {
        this.values = values;
    }

    /** Host side: takes the loaded file, puts each missing or invalid value right; true if it changed any. */
    public boolean correct(CommentedFileConfig config) {
        this.config = config;
        boolean changed = false;
        for (ConfigValue<?> value : values) {
            Object raw = config.get(value.path);
            Object fixed = value.correct(raw);
            if (!fixed.equals(raw)) {
                config.set(value.path, fixed);
                changed = true;
            }
            if (value.comment != null) config.setComment(value.path, value.comment);
        }
        return changed;
    }

    public void save() {
        config.save();
    }

    public static class ConfigValue<T> {
        final List<String> path;
        final T defaultValue;
        final String comment;
        private final ForgeConfigSpec[] spec;

        ConfigValue(Builder builder, String name, T defaultValue) {
            this.path = new ArrayList<>(builder.sections);
            this.path.add(name);
            this.defaultValue = defaultValue;
            this.comment = builder.takeComment();
            this.spec = builder.spec;
            builder.values.add(this);
        }

        Object correct(Object raw) {
            return defaultValue.getClass().isInstance(raw) ? raw : defaultValue;
        }

        @SuppressWarnings("unchecked")
        public T get() {
            // Each call reads the loaded file config afresh, while Forge caches the value until
            // the config reloads.
            if (spec[0] == null || spec[0].config == null) {
                throw new IllegalStateException("Cannot get config value before config is loaded");
            }
            return (T) spec[0].config.get(path);
        }

        public void set(T value) {
            if (spec[0] == null || spec[0].config == null) {
                throw new IllegalStateException("Cannot set config value before config is loaded");
            }
            spec[0].config.set(path, value);
        }
    }

    public static class BooleanValue extends ConfigValue<Boolean> {
        BooleanValue(Builder builder, String name, boolean defaultValue) {
            super(builder, name, defaultValue);
        }
    }

    public static class IntValue extends ConfigValue<Integer> {
        private final int min;
        private final int max;

        IntValue(Builder builder, String name, int defaultValue, int min, int max) {
            super(builder, name, defaultValue);
            this.min = min;
            this.max = max;
        }

        @Override
        Object correct(Object raw) {
            // A number outside the range is clamped into it, as Forge does.
            if (!(raw instanceof Number n)) return defaultValue;
            return (int) Math.max(min, Math.min(max, n.longValue()));
        }
    }

    public static class Builder {
        private final List<String> sections = new ArrayList<>();
        private final List<ConfigValue<?>> values = new ArrayList<>();
        private final ForgeConfigSpec[] spec = new ForgeConfigSpec[1];
        private String comment;

        public Builder() {
        }

        public Builder comment(String comment) {
            this.comment = comment;
            return this;
        }

        private String takeComment() {
            String c = comment;
            comment = null;
            return c;
        }

        /**
         * Forge gives a comment set just before push to the new section. Here push leaves it
         * pending, so the section's first value takes it instead.
         */
        public Builder push(String section) {
            sections.add(section);
            return this;
        }

        /**
         * With no open section this throws IndexOutOfBoundsException, where Forge checks the depth
         * first and throws IllegalArgumentException.
         */
        public Builder pop() {
            sections.remove(sections.size() - 1);
            return this;
        }

        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(this, path, defaultValue);
        }

        public IntValue defineInRange(String path, int defaultValue, int min, int max) {
            return new IntValue(this, path, defaultValue, min, max);
        }

        public ForgeConfigSpec build() {
            spec[0] = new ForgeConfigSpec(values);
            return spec[0];
        }
    }
}
