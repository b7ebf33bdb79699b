/*
 * Six modes; declaration order fixes each constant's ordinal.
 */
package unnamed;

/**
 * Page-turn modes of the reader; CopyrightedView builds one PageAnimation per mode.
 */
public enum PageMode {
    SIMULATION, COVER, SLIDE, NONE, SCROLL, VERTICAL
}
