/*
 * Stand-in for the Flutter embedding's FlutterView, which no registry serves. The app only names
 * its render modes (through its FlutterBoost set-up); no Flutter engine runs here.
 */
package io.flutter.embedding.android;

/**
 * Here this is a plain holder of RenderMode. Flutter's FlutterView is a FrameLayout that shows the
 * engine's rendering.
 */
public class FlutterView {

    public enum RenderMode {
        surface, texture, image
    }
}
