/*
 * Empty open base class that makes subclasses Java Serializable without adding members.
 */
package app.base

import java.io.Serializable

open class BaseSerializable : Serializable{

}
