// Stand-in for the Flutter engine's plugin interface (no registry here serves the engine): only what
// NativePlugin uses.
package io.flutter.embedding.engine.plugins

import io.flutter.embedding.engine.FlutterEngine

interface FlutterPlugin {

    fun onAttachedToEngine(binding: FlutterPluginBinding)

    fun onDetachedFromEngine(binding: FlutterPluginBinding)

    class FlutterPluginBinding(val flutterEngine: FlutterEngine)
}
