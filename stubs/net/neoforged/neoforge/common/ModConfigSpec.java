// Stand-in for NeoForge's ModConfigSpec: commented values in a TOML file, read and written through
// night-config.
package net.neoforged.neoforge.common;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import com.electronwill.nightconfig.core.file.CommentedFileConfig;
import com.electronwill.nightconfig.toml.TomlFormat;

public class ModConfigSpec {
    private final List<DoubleValue> values;
    private CommentedFileConfig config;

    private ModConfigSpec(List<DoubleValue> values) {
        this.values = values;
    }

    public boolean isLoaded() {
        return config != null;
    }

    /**
     * Reads the file, or starts an empty one when it is missing; a value that is missing or out of
     * range takes its default. The file is then written back with the comments.
     */
    public void load(Path file) throws IOException {
        Files.createDirectories(file.toAbsolutePath().getParent());
        CommentedFileConfig loaded = CommentedFileConfig.builder(file, TomlFormat.instance()).sync().build();
        loaded.load();
        for (DoubleValue value : values) {
            if (!(loaded.get(value.name) instanceof Number number) || number.doubleValue() < value.min || number.doubleValue() > value.max) {
                loaded.set(value.name, value.defaultValue);
            }
            loaded.setComment(value.name, value.comment);
        }
        loaded.save();
        config = loaded;
    }

    public static class Builder {
        private final List<DoubleValue> values = new ArrayList<>();
        private String comment = "";

        public Builder comment(String... lines) {
            comment = " " + String.join("\n ", lines);
            return this;
        }

        /** The key a config screen shows; there is no screen here. */
        public Builder translation(String key) {
            return this;
        }

        public DoubleValue defineInRange(String name, double defaultValue, double min, double max) {
            DoubleValue value = new DoubleValue(name, defaultValue, min, max, comment + "\n Range: " + min + " ~ " + max);
            values.add(value);
            comment = "";
            return value;
        }

        public ModConfigSpec build() {
            ModConfigSpec spec = new ModConfigSpec(List.copyOf(values));
            values.forEach(value -> value.spec = spec);
            return spec;
        }
    }

    public static class DoubleValue {
        private final String name;
        private final double defaultValue;
        private final double min;
        private final double max;
        private final String comment;
        private ModConfigSpec spec;

        private DoubleValue(String name, double defaultValue, double min, double max, String comment) {
            this.name = name;
            this.defaultValue = defaultValue;
            this.min = min;
            this.max = max;
            this.comment = comment;
        }

        public Double get() {
            return ((Number) spec.config.get(name)).doubleValue();
        }

        public void set(Double value) {
            spec.config.set(name, value);
        }

        /** Writes the whole config file. */
        public void save() {
            spec.config.save();
        }
    }
}
