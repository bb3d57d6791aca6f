// Stand-in for the Flutter engine: it renders nothing; it holds the Dart executor and attaches plugins.
package io.flutter.embedding.engine

import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.embedding.engine.plugins.FlutterPlugin

class FlutterEngine {

    val dartExecutor = DartExecutor()

    val plugins = Plugins()

    inner class Plugins {
        fun add(plugin: FlutterPlugin) {
            plugin.onAttachedToEngine(FlutterPlugin.FlutterPluginBinding(this@FlutterEngine))
        }
    }
}
