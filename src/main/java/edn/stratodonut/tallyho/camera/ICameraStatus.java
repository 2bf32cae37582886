/*
 * Single-method contract for implementers to report a status string.
 */
package edn.stratodonut.tallyho.camera;

public interface ICameraStatus {
    String getStatus();
}
