// Stand-in for Forge's ForgeConfigSpec (net.minecraftforge.common), written for this project; not Forge's code.
package net.minecraftforge.common;

/** Config values held in memory (no file); each starts at its default. */
public class ForgeConfigSpec {
    public static class Builder {
        public BooleanValue define(String path, boolean defaultValue) {
            return new BooleanValue(defaultValue);
        }

        public ForgeConfigSpec build() {
            return new ForgeConfigSpec();
        }
    }

    public static class BooleanValue {
        private boolean value;

        BooleanValue(boolean value) {
            this.value = value;
        }

        public Boolean get() {
            return value;
        }

        public void set(Boolean value) {
            this.value = value;
        }
    }
}
