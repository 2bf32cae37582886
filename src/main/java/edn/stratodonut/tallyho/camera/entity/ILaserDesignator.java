/*
 * A camera that puts a laser point where it looks.
 */
package edn.stratodonut.tallyho.camera.entity;

public interface ILaserDesignator {
    void designate();
}
