/*
 * Declares a memberless singleton object that carries no state.
 */
package top.dalrevia.structure.core.bean

object Empty
