// Stand-in for Flutter's BinaryMessenger: the channel that a handler is set on.
package io.flutter.plugin.common

interface BinaryMessenger {
    fun setMessageHandler(channel: String, handler: MethodChannel.MethodCallHandler?)
}
