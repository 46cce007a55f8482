/*
 * Stand-in for the beauty SDK's option model (the camera beauty SDK is not served): one category
 * of beauty settings, by name.
 */
package effects.beauty.sdk.core.model;

public class BeautyOption {

    public final String name;

    public BeautyOption(String name) {
        this.name = name;
    }
}
