/*
 * Lists the two environments, each with a fixed integer value.
 */
package com.valredex.foundation.models

enum class Environment(val value: Int) {
    Production(0),
    Development(1)
}
