/*
 * Record carrying a lower and upper X bound and one Y value.
 */
package edn.stratodonut.tallyho.camera;

public record AngleLimits(float lowerX, float upperX, float Y) {
}
