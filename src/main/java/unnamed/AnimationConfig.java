/*
 * Mutable holder of one MarginPositioner. The builder writes into a single instance, and build
 * returns that same object, so builder calls made after build still change it.
 */
package unnamed;

/**
 * Options of a highlight: the guide view positioned next to it.
 */
public class AnimationConfig {

    public MarginPositioner target;

    public static class Builder {
        public final AnimationConfig config = new AnimationConfig();

        public Builder setTarget(MarginPositioner target) {
            config.target = target;
            return this;
        }

        public AnimationConfig build() {
            return config;
        }
    }
}
