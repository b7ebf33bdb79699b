/*
 * Three tracking choices: all, a single one, or none.
 */
package unnamed;

public enum TrackingMode {
  TRACK_ALL,
  TRACK_SINGLE,
  TRACK_NONE;
}
