/*
 * Read-only set of image-loading choices used by GlideUtils, made with the nested GlideOptions
 * builder: chain its with-methods, then build() copies the builder's fields into a new Options.
 * Values left unset keep their defaults, which are placeholder -1 (none), both crops off, no
 * override size and no corner transformation.
 */
package lorveto.com.il.sport5.utils.glide;

public class Options {

    /**
     * The -1 initializer is always overwritten by the constructor; -1 is what the builder passes
     * when no placeholder was chosen.
     */
    private int placeholder = -1;
    private final boolean centerCrop;
    private final boolean circleCrop;
    private final ImageSize overrideSize;
    private final Transformation transformation;

    public Options(GlideOptions builder) {
        placeholder = builder.placeholder;
        centerCrop = builder.centerCrop;
        circleCrop = builder.circleCrop;
        overrideSize = builder.overrideSize;
        transformation = builder.transformation;
    }

    public ImageSize getOverrideSize() {
        return overrideSize;
    }

    public int getPlaceholder() {
        return placeholder;
    }

    public Transformation getTransformation() {
        return transformation;
    }

    public boolean isCenterCrop() {
        return centerCrop;
    }

    public boolean isCircleCrop() {
        return circleCrop;
    }

    /**
     * Each setter returns the same builder for chaining. build() copies the primitive values, so
     * later builder calls do not change an Options already built.
     */
    public static class GlideOptions {

        private boolean centerCrop;
        private int placeholder = -1;
        private boolean circleCrop;
        private ImageSize overrideSize;
        private Transformation transformation;

        public Options build() {
            return new Options(this);
        }

        public GlideOptions overrideSizeWith(ImageSize size) {
            overrideSize = size;
            return this;
        }

        public GlideOptions withCenterCrop() {
            centerCrop = true;
            return this;
        }

        public GlideOptions withCircleCrop() {
            circleCrop = true;
            return this;
        }

        /**
         * Any negative value disables the placeholder in GlideUtils, because only ids of 0 or more
         * are applied.
         */
        public GlideOptions withPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public GlideOptions withTransformation(Transformation transformation) {
            this.transformation = transformation;
            return this;
        }
    }

}
